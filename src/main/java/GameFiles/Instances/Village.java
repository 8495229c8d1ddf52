package GameFiles.Instances;

import GameFiles.Character.Player;
import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

import java.util.Random;

/**
 * represents a village map on which the playable character and some other
 * entities will interact
 * 
 * 
 *
 */
// extend in the subclasses always put in the symbols you want to repeat earlier
// than the nummers/letters similar to in a switch/case statement.
// Also always put the nummer/letters that represent actual npcs as last
public class Village extends CombatInstance {
	public Village(short ID, byte[][] map, String name, NPC[] npcArray, Item[] itemArray) {
		super(ID, map, name, npcArray, itemArray);
		// set symbol with key
		// * = bush ~ = water # = wall - = grass / = door V = villagers
		this.symbol = new char[] { '-', '-', '#', '~', '=', '$', '/', 'T', '*', 'V', '"', '@' };

		this.symbolDescription = new String[] { "You walk on a stretch of green grass", "You walk on a hard stone floor",
				"You bump into stone wall", "You swim in a clear pond", "You walk on a field", "Items",
				"You open a door", "You pass beneath a beautifull tree", "You walk trough a bush", "V",
				"You walk in a field of grain", "Yourself" };
		// set the tiles that have to be clipped
		this.clip = new char[] { '#', 'V', '@' };
		// set a color table for the map
		this.colorTable = new int[] { 2263842, 3092785, 12701133, 2003199, 13468991, 16766720, 13468991, 65280, 65280,
				15790320, 16766720, 16777215 };
	}

	/**
	 * returns the instance symbols
	 */
	public char getInstanceSymbol(byte symb, int x, int y) {
		// Only 'V' tiles are looked up as npcs; 'U' is returned when no villager stands there.
		if (this.symbol[symb] != 'V') {
			return this.symbol[symb];
		}
		// the tile is a villager, use the symbol of the npc at this position
		else {

			for (int i = 0; i < this.npcArray.length; i++) {
				if (npcArray[i] != null && npcArray[i].getXPos() == x && npcArray[i].getYPos() == y) {

					return this.npcArray[i].getSymbol();
				}
			}

		}
		return 'U';

	}

	/**
	 * returns the symbol description of the map
	 */
	public String getSymbolDescription(byte symb, int x, int y) {

		// check if symbol represents a villager
		if (this.symbolDescription[symb].equals("V")) {

			for (int i = 0; i < this.npcArray.length; i++) {
				if (npcArray[i] != null && npcArray[i].getXPos() == x && npcArray[i].getYPos() == y) {

					return this.npcArray[i].DescribeMe();
				}
			}

			return "Unknown";

		}
		// or items
		else if (this.symbolDescription[symb].equals("Items")) {

			// An "Items" tile with no item here makes GetItemOn's result the target of DescribeMe.
			return this.itemArray.GetItemOn(x, y).DescribeMe();

		}
		return this.symbolDescription[symb];
	}

	/**
	 * moves all villagers near the player one step in a random direction, staying
	 * away from the border of the map
	 * 
	 * @param player
	 *            the player near whom the villagers move
	 */
	public void MoveNPC(Player player) {
		Random rnd = new Random();
		for (int i = 0; i < npcArray.length; i++) {
			// Villagers only move while the player is within 19 tiles on both axes, a fixed square
			// range that ignores getSight.
			if (npcArray[i] != null && (Math.abs(player.getXPos() - npcArray[i].getXPos())) < 20
					&& (Math.abs(player.getYPos() - npcArray[i].getYPos())) < 20) {
				// first see if he is allowed to move again
				if (npcArray[i].getMoved() == 0) {
					int direction = rnd.nextInt(4);

					// put the tile back at the old position
					map[npcArray[i].getYPos()][npcArray[i].getXPos()] = npcArray[i].getCurrentlyOn();
					switch (direction) {
					// move to the left
					case 0:
						// The x > 10 limit keeps villagers out of the 10-column border; if the
						// preferred way is blocked they try the opposite direction.
						if (npcArray[i].getXPos() > 10 && (!IsClipped(npcArray[i].getXPos() - 1, npcArray[i].getYPos()))) {
							npcArray[i].setXPos((short) (npcArray[i].getXPos() - 1));
						} else if ((!IsClipped(npcArray[i].getXPos() + 1, npcArray[i].getYPos()))
								&& (npcArray[i].getXPos() < this.map[0].length - 10)) {
							npcArray[i].setXPos((short) (npcArray[i].getXPos() + 1));

						}
						break;
					// move to the right
					case 1:
						// The right limit is map width - 10, mirroring the left border.
						if (npcArray[i].getXPos() < this.map[0].length - 10
								&& (!IsClipped(npcArray[i].getXPos() + 1, npcArray[i].getYPos()))) {
							npcArray[i].setXPos((short) (npcArray[i].getXPos() + 1));
						} else if ((npcArray[i].getXPos() > 10)
								&& (!IsClipped(npcArray[i].getXPos() - 1, npcArray[i].getYPos()))) {
							npcArray[i].setXPos((short) (npcArray[i].getXPos() - 1));
						}
						break;
					// move down
					case 2:
						// Vertical moves keep the same 10-tile margin from the top and bottom
						// rows.
						if (npcArray[i].getYPos() < this.map.length - 10
								&& (!IsClipped(npcArray[i].getXPos(), npcArray[i].getYPos() + 1))) {
							npcArray[i].setYPos((short) (npcArray[i].getYPos() + 1));
						} else if ((npcArray[i].getYPos() > 10)
								&& (!IsClipped(npcArray[i].getXPos(), npcArray[i].getYPos() - 1))) {
							npcArray[i].setYPos((short) (npcArray[i].getYPos() - 1));
						}
						break;
					// move up
					case 3:
						if (npcArray[i].getYPos() > 10 && (!IsClipped(npcArray[i].getXPos(), npcArray[i].getYPos() - 1))) {
							npcArray[i].setYPos((short) (npcArray[i].getYPos() - 1));
						} else if ((!IsClipped(npcArray[i].getXPos(), npcArray[i].getYPos() + 1))
								&& (npcArray[i].getYPos() < this.map.length - 10)) {
							npcArray[i].setYPos((short) (npcArray[i].getYPos() + 1));
						}
						break;
					}

					// The new tile is saved, even when no move happened, before the marker
					// overwrites it.
					npcArray[i].setCurrentlyOn(map[npcArray[i].getYPos()][npcArray[i].getXPos()]);
					// important the NPC.player always needs to be the last characters in the list
					// of map blocks
					map[npcArray[i].getYPos()][npcArray[i].getXPos()] = 9;
					npcArray[i].setMoved(npcArray[i].getMayMove());

				}

				else {
					// Countdown between moves; it only counts down while the player is in range.
					npcArray[i].setMoved((short) (npcArray[i].getMoved() - 1));
				}

			}
		}

	}
}
