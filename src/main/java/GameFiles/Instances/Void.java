package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a void map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */

public class Void extends CombatInstance {

	public Void(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		// - = 0 % = 1 # = 2 ~ = 3 M = 4
		this.symbol = new char[] { '-', '%', '#', '~', 'M', '$', '*', '|', '^', '=', 'T', '@' };

		this.symbolDescription = new String[] { "You walk on a field of free memory",
				"You walk on a wasteland of unreferenced data", "You climb a stack of integers",
				"You swim in a pool of Strings", "Monster", "Items", "You walk on a heap of Objects",
				"You walk underneath a petrified data structure", "You climb a mountain of data",
				"You walk on corrupted memmory", "You see a stack of bytes", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 3978097, 3092785, 12701133, 16711680, 15790320, 16766720, 13468991, 65280,
				16711935, 16766720, 16777215, 16777215 };
	}
}
