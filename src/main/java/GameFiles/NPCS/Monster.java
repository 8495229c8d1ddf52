/*
 * Monster is an NPC whose text output is built from race and level rather than from a prefixed
 * name. Both constructors pass straight through to NPC's: one leaves the stats at their defaults
 * with no item, and the other forwards the full stat list.
 */
package GameFiles.NPCS;

import GameFiles.Items.Item;

public class Monster extends NPC{

    /**
     * Always passes null as the item, so getNpcItem returns null for monsters made this way.
     */
    public Monster(String name, String profession, String race, short xPos, short yPos, char symbol, int color, short mayMove, String[] converstationOptions) {
        super(name, profession, race, xPos, yPos, symbol, color, mayMove, converstationOptions, null);
    }

    /**
     * Forwards every stat to NPC's full constructor, which starts health and mana at their
     * maximums.
     */
    public Monster(String name, String profession, String race,
                        short xPos, short yPos, char symbol, int color, short mayMove,
                        int maximumMana, int maximumHealth, short intelligence,
                        short strength, short spare , short attackSkill,
                        short defenceSkill, int gold, int experianceGained,
                        short level, short sight, Item npcItem,String[] converstationOptions)
    {
        super(name, profession, race, xPos, yPos, symbol, color, mayMove, maximumMana, maximumHealth, intelligence, strength, spare, attackSkill, defenceSkill, gold, experianceGained, level, sight, npcItem,converstationOptions);
    }
    /**
     * Uses the same sentence as Villager's toString, without any prefix.
     */
    @Override
    public String toString() {
        return this.name + " is a " + this.race + " " + this.profession;
    }


    @Override
    public String DescribeMe()
    {
        // For race Wolf at level 3 this gives Wolf (Lv:3); the name is left out.
        return ""+this.race+" (Lv:"+this.level+")";
    }

    /**
     * Returns the bare name, dropping the NPC prefix the base class adds.
     */
    @Override
    public String GetName() {
        return this.name;
    }

}
