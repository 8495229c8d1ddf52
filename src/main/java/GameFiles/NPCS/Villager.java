/*
 * Villager is an NPC built with the bare constructor, so its stats stay zero and its sight is 15,
 * and its text output leads with the word Villager.
 */
package GameFiles.NPCS;

import GameFiles.Items.Item;

public class Villager extends NPC {

    public Villager(String name, String profession, String race,
                    short xPos, short yPos,char symbol, int color,
                    short mayMove, String[] conversationOptions, Item npcItem) {
        super(name, profession, race, xPos, yPos, symbol, color, mayMove, conversationOptions, npcItem);
    }


    @Override
    public String toString() {
        return this.name + " is a " + this.race + " " + this.profession;
    }



    @Override
    public String DescribeMe()
    {
        // For race Elf and profession Merchant this yields Villager <name> is a Elf Merchant.
        return "Villager "+this.name + " is a " + this.race + " " + this.profession;
    }



    @Override
    public String GetName() {
        return "Villager "+this.name;
    }

}
