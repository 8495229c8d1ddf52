/*
 * Holds the overworld map and the villages, dungeons and ruins placed on it. Each kind of site is
 * kept as a list of byte grids plus a position table whose rows begin x, y, id; dungeon and ruin
 * rows also carry a filled value in column 3. A position lookup first finds a row whose x and y
 * match, then scans the grids for one whose summed bytes (GenerateID) equal that row's id.
 * getSymbolDescription uses the same lookup to name a site. The filled column is read and written
 * per position, or shifted for every row by UpdateFilled.
 */
package GameFiles.Instances;

public class World extends Instance
{
	private byte[][][] villageArray;
	private short[][] VillagePositionTable;
	private byte[][][] DungeonArray;
	private short[][] DungeonPositionTable;
	private byte[][][] RuinArray;
	private short[][] RuinPositionTable;

	/**
	 * Leaves the map null and sets none of the site tables or symbol tables; only the full
	 * constructor below fills them.
	 */
	public World()
	{super((short)0, null, "void");}

	public World(short ID, byte[][] map, byte[][][] villageArray, short[][] VillagePositionTable,
				 byte[][][] DungeonArray, short[][] DungeonPositionTable,
				 byte[][][] RuinArray, short[][] RuinPositionTable, String name)
	{
		super(ID, map, name);
		this.VillagePositionTable = VillagePositionTable;
		this.villageArray = villageArray;
		this.DungeonArray = DungeonArray;
		this.DungeonPositionTable = DungeonPositionTable;
		this.RuinArray = RuinArray;
		this.RuinPositionTable = RuinPositionTable;
		// symbol, symbolDescription and colorTable are parallel 12-entry tables indexed by the
		// same symbol number. The Is* checks and getSymbolDescription match on the description
		// text, so renaming "Village", "Dungeon", "Ruin" or "Void" changes their results.
		symbol = new char[]{'-', '^', '*', '"', '~', '-', 'V',' ','R', 'D', '%', '@'};
		symbolDescription = new String[]{"You walk on a wide open grass plain", "You climb a huge mountain", "You walk in a dense and dark forest", "You walk in a dead march", "You sail on a stretch of water", "You walk in a hot desert", "Village", "Cavern", "Ruin", "Dungeon", "Void", "Yourself"};
		clip = new char[]{};
		colorTable = new int[]{0x00ff00, 0xc1cdcd, 0x006400, 0x6b8e23, 0x1e90ff, 0xffff00, 0xb22222, 0xb22222, 0xb22222, 0xb22222, 0xb22222, 0xffffff};
	}

	public void setMap(byte[][] map)
	{this.map = map;}

	public void setID(int ID)
	{this.ID = ID;}

	public void setName(String name)
	{this.name = name;}

	public void setVillageArray(byte[][][] villageArray)
	{this.villageArray = villageArray;}

	public short[][] getVillagePositionTable()
	{return VillagePositionTable;}

	public void setVillagePositionTable(short[][] VillagePositionTable)
	{this.VillagePositionTable = VillagePositionTable;}

	public byte[][][] getVillageArray()
	{return villageArray;}

	/**
	 * A site symbol resolves to a generated name only when a row sits at (lowX, lowY) and a grid
	 * matches its id; otherwise control falls through to the plain text, e.g. "Village". Index 7
	 * ("Cavern") has no special case.
	 */
	public String getSymbolDescription(byte symbolNumber, int lowX, int lowY)
	{
		if(symbolDescription[symbolNumber].equals("Village"))
		{
			for(int i=0;i<VillagePositionTable.length;i++)
				if(VillagePositionTable[i][0]==lowX&&VillagePositionTable[i][1]==lowY)
					for(int j=0;j<villageArray.length;j++)
						if(GenerateID(villageArray[j])==VillagePositionTable[i][2])
							return "The village of "+RebuildName(villageArray[j]);
		}
		if(symbolDescription[symbolNumber].equals("Dungeon"))
		{
			for(int i=0;i<DungeonPositionTable.length;i++)
				if(DungeonPositionTable[i][0]==lowX&&DungeonPositionTable[i][1]==lowY)
					for(int j=0;j<DungeonArray.length;j++)
						if(GenerateID(DungeonArray[j])==DungeonPositionTable[i][2])
							return "The dungeon of "+RebuildName(DungeonArray[j]);
		}
		if(symbolDescription[symbolNumber].equals("Ruin"))
		{
			for(int i=0;i<RuinPositionTable.length;i++)
				if(RuinPositionTable[i][0]==lowX&&RuinPositionTable[i][1]==lowY)
					for(int j=0;j<RuinArray.length;j++)
						if(GenerateID(RuinArray[j])==RuinPositionTable[i][2])
							return "The ruin of "+RebuildName(RuinArray[j]);
		}
		if(symbolDescription[symbolNumber].equals("Void"))
			return "you see an rift in reality";
		return symbolDescription[symbolNumber];
	}

	/*
	 * rebuilds the name from the bytetable
	 */
	private String RebuildName(byte[][] data)
	{
		// Reads data[k][0] for k = 0..6, so the grid needs at least seven rows. The name is always
		// seven letters that alternate vowel and consonant, with only the first in upper case.
		char[] vocal ={'A', 'E', 'I', 'O', 'U', 'Y'};
		char[] nonVocal ={'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Z'};
		boolean volcalNext = false;
		String villageString = "";

		// An even first byte starts the name with a vowel. Example: data[0][0] = 4 gives 4 % 5 =
		// 4, 'U'; then data[1][0] = -7 gives |-7| % 19 = 7, 'k'.
		if(data[0][0] % 2 == 0)
			volcalNext = true;


		for(int k = 0; k < 7; k++)
		{
			if(volcalNext)
			{
				if(k == 0)
					villageString += vocal[Math.abs(data[k][0]) % (vocal.length - 1)];
				else
					villageString += Character.toLowerCase(vocal[Math.abs(data[k][0]) % (vocal.length - 1)]);
			}
			else
			{
				if(k == 0)
					villageString += nonVocal[Math.abs(data[k][0]) % (nonVocal.length - 1)];
				else
					villageString += Character.toLowerCase(nonVocal[Math.abs(data[k][0]) % (nonVocal.length - 1)]);

			}
			if(volcalNext)
				volcalNext = false;
			else
				volcalNext = true;
		}
		return villageString;
	}

	/**
	 * Checks every matching row in turn; if no grid matches one row's id, it keeps looking at
	 * later rows, and it returns null when nothing matches.
	 */
	public byte[][] GetVillageOnPosition(int PlayerXPos, int PlayerYPos)
	{
		for(int i=0;i<VillagePositionTable.length;i++)
			if(VillagePositionTable[i][0]==PlayerXPos&&VillagePositionTable[i][1]==PlayerYPos)
				for(int j=0;j<villageArray.length;j++)
					if(GenerateID(villageArray[j])==VillagePositionTable[i][2])
						return villageArray[j];
		return null;
	}

	public byte[][] GetDungeonOnPosition(int PlayerXPos, int PlayerYPos)
	{
		for(int i=0;i<DungeonPositionTable.length;i++)
			if(DungeonPositionTable[i][0]==PlayerXPos&&DungeonPositionTable[i][1]==PlayerYPos)
				for(int j=0;j<DungeonArray.length;j++)
					if(GenerateID(DungeonArray[j])==DungeonPositionTable[i][2])
						return DungeonArray[j];
		return null;
	}

	public byte[][] GetRuinOnPosition(int PlayerXPos, int PlayerYPos)
	{
		for(int i=0;i<RuinPositionTable.length;i++)
			if(RuinPositionTable[i][0]==PlayerXPos&&RuinPositionTable[i][1]==PlayerYPos)
				for(int j=0;j<RuinArray.length;j++)
					if(GenerateID(RuinArray[j])==RuinPositionTable[i][2])
						return RuinArray[j];
		return null;
	}

	/**
	 * Returns column 3 of the first row at this position, narrowed to byte (300 becomes 44); 0
	 * when no row matches, the same as a stored 0.
	 */
	public byte GetRuinFilledOnPosition(int PlayerXPos, int PlayerYPos)
	{
		for(int i=0;i<RuinPositionTable.length;i++)
			if(RuinPositionTable[i][0]==PlayerXPos&&RuinPositionTable[i][1]==PlayerYPos)
				return (byte)RuinPositionTable[i][3];
		return 0;
	}

	public byte GetDungeonFilledOnPosition(int PlayerXPos, int PlayerYPos)
	{
		for(int i=0;i<DungeonPositionTable.length;i++)
			if(DungeonPositionTable[i][0]==PlayerXPos&&DungeonPositionTable[i][1]==PlayerYPos)
				return (byte)DungeonPositionTable[i][3];
		return 0;
	}

	/**
	 * Writes to every row at the position, not only the first; with no matching row nothing
	 * changes.
	 */
	public void SetRuinFilledOnPosition(int PlayerXPos, int PlayerYPos,byte filled)
	{
		for(int i=0;i<RuinPositionTable.length;i++)
			if(RuinPositionTable[i][0]==PlayerXPos&&RuinPositionTable[i][1]==PlayerYPos)
				RuinPositionTable[i][3]=filled;
	}

	public void SetDungeonFilledOnPosition(int PlayerXPos, int PlayerYPos,byte filled)
	{
		for(int i=0;i<DungeonPositionTable.length;i++)
			if(DungeonPositionTable[i][0]==PlayerXPos&&DungeonPositionTable[i][1]==PlayerYPos)
				DungeonPositionTable[i][3]=filled;
	}

	/**
	 * Sums every byte into a short, with += wrapping past 32767. The inner bound uses row 0's
	 * length for every row, so the grid is read as rectangular. Example: {{1,2},{3,4}} gives 10.
	 * Grids with equal sums share an id, and lookups return the first in array order.
	 */
	private short GenerateID(byte[][] village)
	{
		short ID = 0;
		for(int i = 0;i<village.length;i++)
			for(int j = 0;j<village[0].length;j++)
				ID +=village[i][j];
		return ID;
	}

	/**
	 * An index outside 0..11, including a negative byte, throws ArrayIndexOutOfBoundsException
	 * here and in the other Is* checks.
	 */
	public boolean IsVillage(byte symbolNumber)
	{
		if(symbolDescription[symbolNumber].equals("Village"))
			return true;
		return false;
	}

	public boolean IsVoid(byte symbolNumber)
	{
		if(symbolDescription[symbolNumber].equals("Void"))
			return true;
		return false;
	}

	public boolean IsDungeon(byte symbolNumber)
	{
		if(symbolDescription[symbolNumber].equals("Dungeon"))
			return true;
		return false;
	}

	public boolean IsRuin(byte symbolNumber)
	{
		if(symbolDescription[symbolNumber].equals("Ruin"))
			return true;
		return false;
	}

	/**
	 * Adds the same amount to the filled column of every dungeon and ruin row, leaving villages
	 * untouched. Example: filled 5 with changeFilledBy -2 becomes 3; the compound += narrows to
	 * short, so totals past 32767 wrap.
	 */
	public void UpdateFilled(int changeFilledBy)
	{
		for(int i=0;i<DungeonPositionTable.length;i++)
			DungeonPositionTable[i][3]+=changeFilledBy;

		for(int i=0;i<RuinPositionTable.length;i++)
			RuinPositionTable[i][3]+=changeFilledBy;
	}

	/**
	 * These getters return the stored arrays themselves, so changes a caller makes alter this
	 * world's tables.
	 */
	public byte[][][] getRuinArray(){
		return RuinArray;
	}
	
	public byte[][][] getDungeonArray(){
		return DungeonArray;
	}

	public short[][] getDungeonPositionTable(){
		return DungeonPositionTable;
	}
	
	public short[][] getRuinPositionTable(){
		return RuinPositionTable;
	}
}
