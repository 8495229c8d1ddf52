package GameFiles.Instances;

import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

/**
 * represents a ruin on which the playable character and some other entities
 * will fight each other
 * 
 * 
 *
 */
public class Ruin extends CombatInstance {

	public Ruin(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);

		// set symbol with key
		this.symbol = new char[] { '-', '-', '#', '%', 'M', '$', '*', 'T', ' ', ' ', ' ', '@', '@' };

		this.symbolDescription = new String[] { "You walk on a stretch of green grass",
				"You walk on a hard stone floor", "You bump into a wall", "You step on a pile of rubble", "Monster",
				"Items", "You walk trough a bush", "You pass beneath a beautifull tree", "Unknown", "Unknown",
				"Unknown", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { '#', 'M', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 2263842, 3092785, 12701133, 6908265, 15790320, 16766720, 65280, 65280, 16777215,
				16777215, 16777215, 16777215 };
	}

}
