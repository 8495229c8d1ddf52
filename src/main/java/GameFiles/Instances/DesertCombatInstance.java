package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a desert map on which the playable character and other entities
 * will fight each other
 * 
 * 
 *
 */
public class DesertCombatInstance extends CombatInstance {

	public DesertCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		// * = cactus ~ = water % = rocky ground - = sand M = monsters
		this.symbol = new char[] { '-', '%', '*', '~', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You walk on hot sand", "You walk on dry rocky ground",
				"You walk past a cactus", "You swim in a small oasis", "Monster", "Items", " ", " ", " ", " ", " ",
				"Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 16776960, 6908265, 65280, 2003199, 15790320, 16766720, 0, 0, 0, 0, 16777215,
				16777215 };
	}

}
