package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a plain map on which the playable character and some other
 * entities will fight each other
 * 
 * 
 *
 */
public class PlainCombatInstance extends CombatInstance {

	public PlainCombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		this.symbol = new char[] { '-', 'T', '*', '~', 'M', '$', ' ', ' ', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You walk on a stretch of grass",
				"You pass underneath a beatifull tree", "You walk trough a lush bush", "You swim in water", "Monster",
				"Items", " ", " ", " ", " ", " ", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 2263842, 65280, 65280, 2003199, 15790320, 16766720, 0, 0, 0, 0, 16777215,
				16777215 };
	}

}
