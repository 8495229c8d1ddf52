package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a lake map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class LakeCombatInstance extends CombatInstance {

	public LakeCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		// * = bush ~ = water % = rock - = sand M = monsters
		this.symbol = new char[] { '~', 'T', '*', '-', 'M', '$', '%', ' ', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You swim in water", "You pass underneath a beatifull tree",
				"You walk trough a lush bush", "You walk on a sandy beach", "Monster", "Items", "You climb a rock", " ",
				" ", " ", " ", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 52945, 65280, 65280, 16776960, 15790320, 16766720, 6908265, 0, 0, 0, 16777215,
				16777215 };
	}

}
