package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a forest map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class ForestCombatInstance extends CombatInstance {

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
	public ForestCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);
		// set symbol with key
		// * = vegetation ~ = water T = tree - = leaves M = monsters
		this.symbol = new char[] { '-', '*', 'T', '~', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		// Descriptions are matched by index to symbol, and "Monster" and "Items" at 4 and 5
		// trigger npc and item lookups.
		this.symbolDescription = new String[] { "You walk on ground covered in leaves",
				"You walk trough lush vegetation", "You pass beneath a beautifull tree", "You swim in a clear pond",
				"Monster", "Items", " ", " ", " ", " ", " ", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 2263842, 65280, 65280, 2003199, 15790320, 16766720, 0, 0, 0, 0, 16777215,
				16777215 };
	}
}
