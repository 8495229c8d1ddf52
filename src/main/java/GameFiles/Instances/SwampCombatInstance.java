package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a swamp map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class SwampCombatInstance extends CombatInstance {

	/**
	 * creates a new combatIntstance
	 * 
	 * @param ID
	 *            the id of the instance
	 * @param map
	 *            2d array that contains the map
	 * @param name
	 *            the name of the instance
	 * @param npcArray
	 *            an array that contains all the npcs
	 * @param itemArray
	 *            an array that contains all the items
	 */
	public SwampCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);
		// set symbol with key
		// * = vegetation ~ = water T = mangrove tree - = mud M = monsters
		this.symbol = new char[] { '-', '*', 'T', '~', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You walk on soft muddy ground",
				"You walk trough halfy drowned vegetation", "You pass beneath a mangrove tree", "You swim in murky water",
				"Monster", "Items", " ", " ", " ", " ", " ", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 5597999, 7244605, 9127718, 3050327, 15790320, 16766720, 0, 0, 0, 0, 16777215,
				16777215 };
	}
}
