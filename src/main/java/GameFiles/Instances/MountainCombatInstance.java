package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a mountain map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class MountainCombatInstance extends CombatInstance {

	public MountainCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		this.symbol = new char[] { '-', '%', '#', '~', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You walk on a thick layer of snow", "You walk on a large pile of rocks",
				"You walk on solid ice", "You swim in freezing water", "Monster", "Items", " ", " ", " ", " ", " ",
				"Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 16775930, 6908265, 8900346, 2003199, 15790320, 16766720, 0, 0, 0, 0, 16777215,
				16777215 };
	}

}
