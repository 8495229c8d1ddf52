package GameFiles.Instances;

/**
 * represents a map that the playable character can enter.
 * 
 * 
 */

public abstract class Instance {

	/** the id of the instance */
	protected int ID;
	/** the name of the instance */
	protected String name;
	/** the map (array of bytes) */
	protected byte[][] map;
	/** a corresponding array to an byte to define its character */
	protected char[] symbol;
	/** a corresponding array to an byte to define the color of the character */
	protected int[] colorTable;
	/**
	 * a corresponding array to an byte to define a description of the tile
	 * character
	 */
	protected String[] symbolDescription;
	/** an array of all the tiles the player is clipped */
	protected char[] clip;

	/**
	 * creates a new generic instance, meaning that we need to call a child
	 * 
	 * @param map
	 *            a reference to an 2d array which contains all bytes that
	 *            correspond to the symbol of a tile
	 * @param name
	 *            the name of the insance
	 */
	public Instance(short ID, byte[][] map, String name) {
		this.ID = ID;
		this.map = map;
		this.name = name;
	}

	/**
	 * return the byte array containing information about the map
	 * 
	 * @return the byte array containing the map
	 */
	public byte[][] getMap() {
		return map;
	}

	/**
	 * returns the name of the instance
	 * 
	 * @return the name of the instance
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * returns the instance symbols
	 */
	public char getInstanceSymbol(byte symb, int x, int y) {
		// The map byte is used as an index, so every byte in the map must be below the length of
		// symbol.
		return this.symbol[symb];
	}

	/**
	 * returns the colorTable of the map and NPC's
	 */
	public int getColorTable(byte symb, int x, int y) {
		return this.colorTable[symb];
	}

	/**
	 * returns the symbol description of the map
	 */
	public String getSymbolDescription(byte symb, int x, int y) {

		return this.symbolDescription[symb];

	}

	/**
	 * returns false if the player may place a monster at the given position,
	 * returns true otherwise
	 * 
	 * @param x
	 *            the x location of the desired position
	 * @param y
	 *            the y location of the desired position
	 * @return false if the player may place a monster at the given position,
	 *         returns true otherwise
	 */
	public boolean IsClipped(int x, int y) {
		for (int i = 0; i < clip.length; i++) {
			// The map is indexed as [y][x]; a position outside the map throws instead of counting
			// as clipped.
			if (this.symbol[this.map[y][x]] == clip[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * returns the ID of the instance
	 * 
	 * @return the ID of the instance
	 */
	public int getID() {
		return this.ID;
	}
}
