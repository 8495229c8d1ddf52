/*
 * Holds a character's stats, map position, counters and an InventoryArray, and turns experience
 * into levels and skill points. The positional constructor keeps the field initialisers for level
 * and experience, then rolls random hit points, skills and skill points and loads start items from
 * ItemGenerator through the inventory's own AddItem. The no-argument constructor instead zeroes
 * almost everything. Carrying capacity is StrenghtLevel times weightModifier plus 40, compared
 * against the inventory's cached weight.
 */
package GameFiles.Character;

import GameFiles.Generators.ItemGenerator;
import GameFiles.Items.Item;

import java.util.Random;

public class Player {


    //Status Numbers
    int level=1;
    /**
     * These initial values hold only for the positional constructor, where level stays 1; the
     * no-argument constructor overwrites them.
     */
    long currentExp=0;
    short undividedSkillpoints=5;
    int maxHitPoints=40;
    int currentHitpoints=40;
    int intelligenceLevel=5;
    int defenceSkillLevel=5;
    int attackSkillLevel=5;
    int StrenghtLevel=5;
    int defence=5;
    /**
     * Multiplier on StrenghtLevel in the carrying-capacity formula.
     */
    int weightModifier=2;
    int gold=0;
    int monstersKilled=0;
    int itemsPickedUp=0;
    /**
     * Starts with room for 10 items; ItemList grows the array when it fills.
     */
    public InventoryArray inventory = new InventoryArray(10);
    short xPos =0;
    short yPos =0;
    byte currentlyOn =0;

    /**
     * Sets every stat and counter to 0 but leaves weightModifier at 2 and the inventory empty.
     */
    public Player(){
        level=0;
        currentExp=0;
        undividedSkillpoints=0;
        maxHitPoints=0;
        currentHitpoints=0;
        intelligenceLevel=0;
        defenceSkillLevel=0;
        attackSkillLevel=0;
        StrenghtLevel=0;
        defence=0;
        weightModifier=2;
        gold=0;
        monstersKilled=0;
        itemsPickedUp=0;
        xPos =0;
        yPos =0;
        currentlyOn =0;
    }

    /**
     * Position is set before CreateCharacter runs, and level is still 1 from its initialiser,
     * which CreateCharacter reads.
     */
    public Player(short xposition,short yposition){
        xPos =xposition;
        yPos =yposition;
        CreateCharacter();
    }


    public short getXPos() {
        return xPos;
    }

    public short getYPos() {
        return yPos;
    }

    /**
     * setxPos and setyPos below write these same fields.
     */
    public void setXPos(short xPos) {
        this.xPos = xPos;
    }

    public void setYPos(short yPos) {
        this.yPos = yPos;
    }
 
    public byte getCurrentlyOn(){
        return currentlyOn;
    }
    public void setCurrentlyOn(byte currentlyOn) {
        this.currentlyOn = currentlyOn;
    }

    public int getLevel() {
        return level;
    }
    public int getAttackSkillLevel() {
        return attackSkillLevel;
    }
    public int getDefenceSkillLevel() {
        return defenceSkillLevel;
    }
    public int getIntelligenceLevel() {
        return intelligenceLevel;
    }
    public int getStrenghtLevel() {
        return StrenghtLevel;
    }
    public int getDefence() {
        return defence;
    }
    public InventoryArray getInventory() {
        return inventory;
    }
    public int getMaxHitPoints() {
        return maxHitPoints;
    }
    public int getCurrentHitpoints() {
        return currentHitpoints;
    }

    public void setCurrentHitpoints(int currentHitpoints) {
        this.currentHitpoints = currentHitpoints;
    }

    /**
     * Uses the cached inventory weight; with StrenghtLevel 2 and weightModifier 2 the limit is 44,
     * so weight 40 plus a 4 kg item passes and a 5 kg item fails.
     */
    public boolean CheckWeight(Item itemInkg) {
       if(inventory.getTotalWeight()+itemInkg.getWeight()<=((StrenghtLevel *weightModifier)+40)){
           return true;
       }
       else {
           return false;
       }
    }


    public int getTotalWeightPosible() {
        return ((StrenghtLevel *weightModifier)+40);
    }

    /**
     * The threshold is read once and not recomputed inside the loop. At level 1 it is 6: adding 15
     * gives currentExp 9 and level 2; the next pass, with expAdded 0, sees 9 > 6, leaving 3 at
     * level 3; then 3 > 6 fails and the loop ends. Exactly reaching the threshold does not level
     * up.
     */
    public void AddExperiance (int expAdded){
        int reqToLevel=getLevelThreshHold();
        while (currentExp +expAdded > reqToLevel||expAdded!=0){

            if (currentExp +expAdded > reqToLevel){
               currentExp +=expAdded-(reqToLevel);
               level++;
               // Levels 1 to 9 grant one point, 10 to 19 grant two, and so on.
               undividedSkillpoints+=((level)/10)+1;
            }
            else {
                currentExp += expAdded;


            }

            expAdded=0;
        }




    }

    public void setyPos(short yPos) {
        this.yPos = yPos;
    }
    public void setxPos(short xPos) {
        this.xPos = xPos;
    }
    public void setWeightModifier(int weightModifier) {
        this.weightModifier = weightModifier;
    }
    public void setStrenghtLevel(int strenghtLevel) {
        StrenghtLevel = strenghtLevel;
    }
    public void setMonstersKilled(int monstersKilled) {
        this.monstersKilled = monstersKilled;
    }
    public void setMaxHitPoints(int maxHitPoints) {
        this.maxHitPoints = maxHitPoints;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setItemsPickedUp(int itemsPickedUp) {

        this.itemsPickedUp = itemsPickedUp;
    }
    public void setInventory(InventoryArray inventory) {
        this.inventory = inventory;
    }
    public void setIntelligenceLevel(int intelligenceLevel) {
        this.intelligenceLevel = intelligenceLevel;
    }
    public void setGold(int gold) {
        this.gold = gold;
    }
    public void setDefenceSkillLevel(int defenceSkillLevel) {
        this.defenceSkillLevel = defenceSkillLevel;
    }
    public void setDefence(int defence) {
        this.defence = defence;
    }

    /**
     * Delegates to Object.equals, so two players are equal only when they are the same object.
     */
    @Override
    public boolean equals(Object playerToCompare){
        return super.equals(playerToCompare);
    }

    public void setCurrentExp(long currentExp) {
        this.currentExp = currentExp;
    }
    public void setAttackSkillLevel(int attackSkillLevel) {
        this.attackSkillLevel = attackSkillLevel;
    }
    /**
     * Level 1 gives (int)(5 + 1 + 0.6) = 6; level 10 gives (int)(5 + 10 + 3.3) = 18.
     */
    public int getLevelThreshHold() {
        return (int)(5+level+((level+1)*.3));
    }
    public void addToItemsPickedUp(int add) {
        this.itemsPickedUp +=add;
    }
    public void addToMonstersKilled(int add) {
        this.monstersKilled +=add;
    }
    public void addToStrenght(int add){
        this.StrenghtLevel+=add;
    }
    /**
     * Also raises max and current hit points by (level/10)*2+5 per call whatever add is, e.g. 7 at
     * level 12.
     */
    public void addToDefence(int add){
        this.defence+=add;
        this.maxHitPoints+=((level/10)*2)+5;
        this.currentHitpoints+=((level/10)*2)+5;
    }
    public void addToAttackSkill(int add){
        this.attackSkillLevel+=add;
    }
    public void addToDefenceSkill(int add){
        this.defenceSkillLevel+=add;
    }
    public void addToIntelligence(int add){
        this.intelligenceLevel+=add;
    }
    public void addGold(int add){
        this.gold+=add;
    }
    public int getItemsPickedUp() {
        return itemsPickedUp;
    }
    public int getMonstersKilled() {
        return monstersKilled;
    }
    public long getCurrentExp() {
        return currentExp;
    }
    public int getGold() {
        return gold;
    }
    public short getUndividedSkillpoints() {
        return undividedSkillpoints;
    }
    public void setUndividedSkillpoints(short undividedSkillpoints) {
        this.undividedSkillpoints = undividedSkillpoints;
    }
    /**
     * Max hit points fall in 60 to 79, each skill in 0 to 2, and skill points start at 2 to 9. The
     * loop adds i/10+1 for each level below the current one, so at level 1 it adds 1, giving 3 to
     * 10.
     */
    private void CreateCharacter(){
        Random random =new Random();

        //Hit Points
        maxHitPoints=random.nextInt(20)+60;
        currentHitpoints=maxHitPoints;
        //Skills
         intelligenceLevel=random.nextInt(3);
         defenceSkillLevel=random.nextInt(3);
         attackSkillLevel=random.nextInt(3);
         StrenghtLevel=random.nextInt(3);
         defence=random.nextInt(3);
        //Skillpoints
         undividedSkillpoints=(short)(random.nextInt(8)+2);
        for(int i=0;i<level;i++){
            undividedSkillpoints+=((i)/10)+1;
        }
        ItemGenerator itemGenerator = new ItemGenerator();

        Item[] temp = itemGenerator.GetStartItems(level);
        for(int i=0;i<temp.length;i++){
         // Goes through the overridden AddItem so the cached weight covers the start items.
         inventory.AddItem(temp[i]);
        }



    }
    /**
     * Gives 13 entries in fixed order, each a two-letter tag, a colon and the value; position and
     * inventory are left out.
     */
    public String[] PlayerToString (){
        String[] temp = new String[13];
        temp[0]= "Lv:"+level;
        temp[1]= "Ex:"+currentExp;
        temp[2]= "Us:"+undividedSkillpoints;
        temp[3]= "Mh:"+maxHitPoints;
        temp[4]= "Hp:"+currentHitpoints;
        temp[5]= "In:"+intelligenceLevel;
        temp[6]= "Ds:"+ defenceSkillLevel;
        temp[7]= "As:"+  attackSkillLevel;
        temp[8]= "St:"+ StrenghtLevel;
        temp[9]= "De:"+ defence;
        temp[10]= "Go:"+ gold;
        temp[11]= "Mk:"+ monstersKilled;
        temp[12]= "Ip:"+ itemsPickedUp ;

        return temp;
    }
}
