/*
 * Holds the shared state of a game character: identity text, map position, rendering symbol and
 * colour, movement flags, combat stats, gold, experience, an optional item and conversation
 * options. Subclasses choose between two constructors. One builds a bare character with zeroed
 * stats and sight 15, and the other takes every stat from the caller; both start current health
 * and mana at their maximums. After construction only position, currentlyOn, moved and
 * currentHealth have setters. Subclasses override DescribeMe and GetName to shape their display
 * text.
 */
package GameFiles.NPCS;

import GameFiles.Items.Item;

public abstract class NPC {

    protected String name;
    protected String profession;
    protected String race;
    protected short level;
    /**
     * Starts equal to maximumHealth; setCurrentHealth is its only setter.
     */
    protected int currentHealth;
    protected int maximumHealth;
    protected int currentMana;
    protected int maximumMana;
    protected short intelligence = 0;
    protected short defenceSkill = 0;
    protected short attackSkill = 0;
    protected short Strenght = 0;
    /**
     * Neither constructor sets this from an argument, so it is 0 unless a subclass writes it.
     */
    protected short defence = 0;
    protected short sight = 0;
    protected int experianceGained;
    protected int gold;
    protected String [] conversationOptions;

    /**
     * May be null: the simpler Monster constructor passes null here.
     */
    private Item npcItem;

    protected short xPos = 0, yPos = 0;
    /**
     * Neither constructor assigns it, so it stays 0 until setCurrentlyOn is called.
     */
    protected byte currentlyOn = 0;

    /* Game */
    protected int color = 0;
    protected char symbol = 'V';

    /**
     * Starts at 1 and changes through setMoved; no constructor resets it.
     */
    protected short moved = 1;
    /**
     * Copied from the constructor with no setter, so it stays fixed unless a subclass writes the
     * field.
     */
    protected short mayMove = 1;


    /**
     * Bare constructor: stats that are not passed in are zeroed, sight becomes 15 and the item may
     * be null. The options array is stored by reference, so later changes to the caller's array
     * show through getConversationOptions.
     */
    public NPC(String name, String profession, String race,
                       short xPos, short yPos,char symbol, int color,
                       short mayMove, String[] conversationOptions, Item npcItem)
    {
       /* Position */
       this.xPos = xPos;
       this.yPos = yPos;

       /* General */
       this.profession = profession;
       this.name = name;
       this.race = race;

       /* Rendering */
       this.symbol = symbol;
       this.color = color;

       /* Movement */
       this.mayMove = mayMove;

       /* Empty or default levels*/
       this.level = 0;
       this.maximumMana = 0;
       // Copied after maximumMana is set, so both end at 0; the same order leaves currentHealth at
       // 0.
       this.currentMana = this.maximumMana;
       this.maximumHealth = 0;
       this.currentHealth = this.maximumHealth;
       this.attackSkill = 0;
       this.defenceSkill = 0;
       this.Strenght = 0;
       this.defence = 0;
       this.defence = 0;
       this.intelligence = 0;
       // The only non-zero default stat, whereas the full constructor takes sight from the caller.
       this.sight = 15;
       this.experianceGained = 0;
       this.gold = 0;
       this.npcItem = npcItem;
       this.conversationOptions = conversationOptions;
    }

    /**
     * Copies each given stat. currentMana and currentHealth are filled after their maximums so the
     * character starts full; for example, maximumHealth 40 gives currentHealth 40.
     */
    public NPC(String name, String profession, String race,
               short xPos, short yPos,char symbol, int color,
               short mayMove, int maximumMana, int maximumHealth,
               short intelligence, short strength, short spare ,
               short attackSkill, short defenceSkill, int gold,
               int experianceGained, short level, short sight, Item npcItem, String[] conversationOptions)
    {
       /* Position */
       this.xPos = xPos;
       this.yPos = yPos;

       /* General */
       this.profession = profession;
       this.name = name;
       this.race = race;

       /* Rendering */
       this.symbol = symbol;
       this.color = color;

       /* Movement */
       this.mayMove = mayMove;

       /* Levels*/
       this.level = level;
       this.maximumMana = maximumMana;
       this.currentMana = this.maximumMana;
       this.maximumHealth = maximumHealth;
       this.currentHealth = this.maximumHealth;
       this.attackSkill = attackSkill;
       this.defenceSkill = defenceSkill;
       this.Strenght = strength;
       // defence is not among the parameters, so it stays 0 here as well.
       this.defence = 0;
       this.intelligence = intelligence;
       this.sight = sight;
       this.gold = gold;
       this.experianceGained = experianceGained;
       this.npcItem = npcItem;
       this.conversationOptions = conversationOptions;

    }

    public byte getCurrentlyOn()
    {
        return this.currentlyOn;
    }

    public short getXPos()
    {
        return this.xPos;
    }
    public short getYPos()
    {
        return this.yPos;
    }

    public void setXPos(short xPos) {
        this.xPos = xPos;
    }

    public void  setCurrentlyOn(byte isOn)
    {
        this.currentlyOn = isOn;
    }

    public void setYPos(short yPos) {
        this.yPos = yPos;
    }

    public char getSymbol()
    {
        return this.symbol;
    }

    public int getColor()
    {
        return this.color;
    }
    public short getMayMove()
    {
        return this.mayMove;
    }

    public void setMoved(short moved)
    {
        this.moved = moved;
    }

    public short getMoved(){return this.moved;}

    /**
     * Fallback text; Monster and Villager both override it.
     */
    public String DescribeMe()
    {
        return "unknown";
    }

    /**
     * Adds the NPC prefix to the name, whereas getName returns the name alone; Monster overrides
     * this to drop the prefix.
     */
    public String GetName()
    {
        return "NPC "+this.name;
    }
    public short getAttackSkill() {
        return this.attackSkill;
    }

    public int getCurrentHealth() {
        return this.currentHealth;
    }

    public int getCurrentMana() {
        return this.currentMana;
    }


    public short getDefenceSkill() {
        return this.defenceSkill;
    }

    public int getGold() {
        return this.gold;
    }

    public short getIntelligence() {
        return this.intelligence;
    }

    public int getExperianceGained() {
        return this.experianceGained;
    }

    public int getMaximumHealth() {
        return this.maximumHealth;
    }

    public int getMaximumMana() {
        return this.maximumMana;
    }

    public String getName() {
        return this.name;
    }

    public String getProfession() {
        return this.profession;
    }

    public String getRace() {
        return this.race;
    }

    public short getStrenght() {
        return this.Strenght;
    }

    public short getLevel() {
        return this.level;
    }

    public short getSight() {
        return this.sight;
    }

    public Item getNpcItem() {
        return this.npcItem;
    }

    public short getDefence() {
        return this.defence;
    }

    /**
     * Stores any value as given, with no limit at zero or at maximumHealth, so bounds are up to
     * the caller.
     */
    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }


    /**
     * Returns the stored array itself, not a copy, so changes to it affect this character.
     */
    public String[] getConversationOptions() {
        return this.conversationOptions;
    }


}
