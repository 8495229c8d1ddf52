package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a dungeon map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class Dungeon extends CombatInstance {

	public Dungeon(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		// = = void - = stone floor # = wall + = entrance M = monsters
		this.symbol = new char[] { '=', '-', '#', '+', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		// make a description for the particular map block
		this.symbolDescription = new String[] { "Void", "You walk on a hard stone floor", "You bump into stone wall",
				"The entrance and exit to the dungeon", "Monster", "Items", "Unknown", "Unknown", "Unknown", "Unknown",
				"Yourself", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { '#', 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 3092785, 6908265, 12701133, 13468991, 15790320, 16766720, 16777215, 16777215,
				16777215, 16777215, 16777215, 16777215 };
	}

}
