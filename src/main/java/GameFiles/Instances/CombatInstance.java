package GameFiles.Instances;

import GameFiles.Character.Player;
import GameFiles.ItemList;
import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

import java.util.Random;

/**
 * represents a map on which the playable character and some other entities will
 * fight each other
 * 
 * 
 *
 */
// extend in the subclasses always put in the symbols you want to repeat earlier
// than the nummers/letters similar to in a switch/case statement.
// Alsoo always put the nummer/letters that represent actual npcs as last
public abstract class CombatInstance extends Instance {

	/** an array with all the npc/monster that are present in the instance */
	protected NPC[] npcArray;
	/** an itemlist that represents the items on the map (e.g a treasure chest) */
	protected ItemList itemArray;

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
	 * @param items
	 *            an array that contains all the items
	 */
	public CombatInstance(short ID, byte[][] map, String name, NPC[] npcArray, Item[] items) {
		super(ID, map, name);
		this.npcArray = npcArray;
		// The list is built with a fixed size of 20; what happens when more items are passed in is
		// up to ItemList.
		itemArray = new ItemList(20);

		// A null items array throws here, so callers with no items pass an empty array.
		for (int i = 0; i < items.length; i++) {
			this.itemArray.AddItem(items[i]);
		}

	}

	/**
	 * returns the array containing all the npcs
	 * 
	 * @return the array containing all the npcs
	 */
	public NPC[] getNpcArray() {
		return this.npcArray;
	}

	/**
	 * returns the colorTable of the map and NPC's
	 */
	public int getColorTable(byte symb, int x, int y) {
		// 15790320 is the color every subclass gives to its monster or villager slot, so any tile
		// with that color is looked up in the npc array.
		if (this.colorTable[symb] != 15790320) {
			return this.colorTable[symb];
		}
		// the tile is an npc, use the color of the npc at this position
		else {

			for (int i = 0; i < this.npcArray.length; i++) {
				if (npcArray[i] != null && npcArray[i].getXPos() == x && npcArray[i].getYPos() == y) {

					return this.npcArray[i].getColor();
				}
			}

		}
		// Fallback color when a tile is marked as an npc tile but no live npc stands on that
		// position.
		return 15728895;
	}

	/**
	 * returns the symbol of the map tile or of the npc standing on it
	 */
	public char getInstanceSymbol(byte symb, int x, int y) {
		// 'M' and 'V' tiles carry no symbol of their own; the npc standing there supplies it, and
		// 'U' is returned when none is found.
		if (this.symbol[symb] != 'M' && this.symbol[symb] != 'V') {
			return this.symbol[symb];
		}
		// the tile is an npc, use the symbol of the npc at this position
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
		// check if symbol represents monster
		if (this.symbolDescription[symb].equals("Monster") || this.symbolDescription[symb].equals("Villager")) {

			for (int i = 0; i < this.npcArray.length; i++) {
				if (npcArray[i] != null && npcArray[i].getXPos() == x && npcArray[i].getYPos() == y) {

					return this.npcArray[i].DescribeMe();
				}
			}

			return "Unknown";

		}
		// or items
		else if (this.symbolDescription[symb].equals("Items")) {
			// An "Items" tile with no item at this position makes GetItemOn's result the target of
			// DescribeMe.
			System.out.println("D");
			return this.itemArray.GetItemOn(x, y).DescribeMe();

		}
		return this.symbolDescription[symb];

	}

	/**
	 * tries to move the monster on the x as, returns true if successfull
	 * 
	 * @param player
	 *            the player that the monster is trying to approach
	 * @param npc
	 *            the monster trying to do the approaching
	 * @return true if the monster moved
	 */
	private boolean MoveMonsterOnX(Player player, NPC npc) {
		// first check if not already at player target destination
		if ((player.getXPos() > npc.getXPos()) && (npc.getXPos() + 1 < this.map[0].length)
				&& (!IsClipped(npc.getXPos() + 1, npc.getYPos()))) {
			npc.setXPos((short) (npc.getXPos() + 1));
			return true;
		} else if ((player.getXPos() < npc.getXPos()) && (npc.getXPos() - 1 > 0)
				&& (!IsClipped(npc.getXPos() - 1, npc.getYPos()))) {
			npc.setXPos((short) (npc.getXPos() - 1));
			return true;
		}
		return false;
	}

	/**
	 * tries to move the monster on the y as, returns true if successfull
	 * 
	 * @param player
	 *            the player that the monster is trying to approach
	 * @param npc
	 *            the monster trying to do the approaching
	 * @return true if the monster moved
	 */
	private boolean MoveMonsterOnY(Player player, NPC npc) {
		// first check if not already at player target destination
		if ((player.getYPos() > npc.getYPos()) && (npc.getYPos() + 1 < this.map.length)
				&& (!IsClipped(npc.getXPos(), npc.getYPos() + 1))) {
			npc.setYPos((short) (npc.getYPos() + 1));
			return true;

		} else if ((player.getYPos() < npc.getYPos()) && (npc.getYPos() - 1 > 0)
				&& (!IsClipped(npc.getXPos(), npc.getYPos() - 1))) {
			npc.setYPos((short) (npc.getYPos() - 1));
			return true;
		}
		return false;
	}

	/**
	 * moves all monsters that can see the player one step closer to the player
	 * 
	 * @param player
	 *            the player the monsters approach
	 */
	public void MoveNPC(Player player) {
		Random rnd = new Random();
		for (int i = 0; i < npcArray.length; i++) {
			// Sight is a square range, not a circle: with sight 5 a monster at dx 4, dy 4 still
			// moves, one at dx 5 does not.
			if (npcArray[i] != null && (Math.abs(player.getXPos() - npcArray[i].getXPos())) < npcArray[i].getSight()
					&& (Math.abs(player.getYPos() - npcArray[i].getYPos())) < npcArray[i].getSight()) {

				// put the tile back at the old position
				map[npcArray[i].getYPos()][npcArray[i].getXPos()] = npcArray[i].getCurrentlyOn();
				// try to go to the player x first
				if (rnd.nextInt(100) > 50) {

					if (!MoveMonsterOnX(player, npcArray[i])) {
						MoveMonsterOnY(player, npcArray[i]);
					}
				} else {
					if (!MoveMonsterOnY(player, npcArray[i])) {
						MoveMonsterOnX(player, npcArray[i]);
					}
				}
				// The tile under the new position is saved before it is overwritten, so the same
				// step works whether or not the monster moved.
				npcArray[i].setCurrentlyOn(map[npcArray[i].getYPos()][npcArray[i].getXPos()]);
				// put the character on the map
				map[npcArray[i].getYPos()][npcArray[i].getXPos()] = 4;

				// The move counter is reset here but never counted down or checked in this method,
				// so monsters in sight move every call.
				npcArray[i].setMoved(npcArray[i].getMayMove());
			}
		}

	}

	/**
	 * returns the npc that the player is standing on
	 * 
	 * @param x
	 *            current x position of the player
	 * @param y
	 *            current y position of the player
	 * @return tthe NPC which the player is standing on
	 */
	public NPC GetNPCOn(int x, int y) {
		for (int i = 0; i < npcArray.length; i++) {
			if (npcArray[i] != null && npcArray[i].getXPos() == x && npcArray[i].getYPos() == y) {
				return npcArray[i];
			}
		}
		// Callers get null when no npc is at the position and must check for it.
		System.out.println("ErrorMonster");
		return null;
	}

	/**
	 * removes the monster from the location on which it is and from the list of
	 * npcs
	 * 
	 * @param npc
	 *            monster that we want to delete
	 */
	public void RemoveNPC(NPC npc) {
		for (int i = 0; i < npcArray.length; i++) {
			// Matching is by position, not identity, so any npc sharing the given npc's tile is
			// removed too.
			if (npcArray[i] != null && npcArray[i].getXPos() == npc.getXPos() && npcArray[i].getYPos() == npc.getYPos()) {
				// reset the map at the location of the monster
				map[npcArray[i].getYPos()][npcArray[i].getXPos()] = npcArray[i].getCurrentlyOn();
				npcArray[i] = null;
			}
		}
	}

	/**
	 * gets all the items on the given position
	 * 
	 * @param x
	 *            the x position of the player
	 * @param y
	 *            the y position of the player
	 * @return the item on the player
	 */
	public Item GetItemsOnPosition(int x, int y) {

		return this.itemArray.GetItemOn(x, y);
	}

	/**
	 * removes an item from the itemlist
	 * 
	 * @param x
	 *            the x position of the item
	 * @param y
	 *            the y position of the item
	 */
	public void RemoveItemOnPosition(int x, int y) {
		// get the item that we want to remove
		Item item = this.itemArray.GetItemOn(x, y);
		// The item is looked up by position first, so what happens when nothing lies there is up
		// to ItemList.RemoveItem.
		this.itemArray.RemoveItem(item);

	}

	/**
	 * adds an item to the combat instance
	 * 
	 * @param item
	 *            item to add to the combat instance
	 */
	public void AddItemToCombatInstance(Item item, short xPos, short yPos) {
		// it now falls on the map
		item.setXPos(xPos);
		item.setYPos(yPos);
		// set the thing it was standng on
		item.setCurrentlyOn(map[item.getYPos()][item.getXPos()]);
		// place the item on the map
		map[item.getYPos()][item.getXPos()] = 5;
		// add the item to the list of items
		this.itemArray.AddItem(item);

	}

	/**
	 * adds an item to the combat instance
	 * 
	 * @param item
	 *            item to add to the combat instance
	 */
	public void AddItemToCombatInstance(Item item) {

		// add the item to the list of items
		this.itemArray.AddItem(item);
	}

	/**
	 * returns the number of items currently stored in the combatInstance
	 * 
	 * @return the amount of items stored in the instance
	 */
	public int GetNumberOfItems() {
		return itemArray.getCurrentArrayItems();

	}

}
