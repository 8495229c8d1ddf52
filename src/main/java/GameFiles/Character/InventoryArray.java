/*
 * Extends the array-backed item list with five equip slots and cached totals: six stat effects
 * summed over equipped items only, and a carried weight summed over both the list and the slots.
 * Equipping takes an item out of the list and puts it in a slot, moving any current occupant back
 * into the list; unequipping does the reverse. Each mutating method here ends in UpdateEffects,
 * which recomputes every cached total from scratch, so the getters stay current only while changes
 * go through these methods.
 */
package GameFiles.Character;

import GameFiles.ItemList;
import GameFiles.Items.Item;

public class InventoryArray extends ItemList {
    public InventoryArray(int size){
        super(size);

    }

    /**
     * Cached result of GetTotalInventoryWeight, refreshed by UpdateEffects; read by
     * Player.CheckWeight.
     */
    private short totalWeight = 0;



    /**
     * Each effect field is the sum of one stat over the non-null equip slots; items still in the
     * list never count.
     */
    private short healthEffect = 0;
    private short attackSkillEffect = 0;
    private short defenceSkillEffect = 0;
    private short intelligenceEffect = 0;
    private short strenghtEffect = 0;
    private short defenceEffect = 0;

    /**
     * Valid slot indices are 0 to 4; every slot method ignores or rejects other indices.
     */
    Item[] EquipedArray = new Item[5];
    /**
     * Counts matches first, then fills, so the result has exact length with no null gaps, in list
     * order; no match gives an empty array.
     */
    public Item[] GetType(int type){

        int size =0;
        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null&&internalArray[i].getType()==type){size++;}
        }
        Item[] returnArray = new Item[size];
        int tracker=0;
        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null&&internalArray[i].getType()==type){
                returnArray[tracker]=internalArray[i];
                tracker++;
            }
        }
        return returnArray;
    }
    /**
     * The item is found by reference, but it leaves the list through RemoveItem(Item), which
     * matches by description and position and also refreshes the totals.
     */
    public boolean AddItemToEquipedInventory(Item item,int equipedArraySlot){
        Item temp = null;
        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null&&item==internalArray[i]){
                temp=RemoveItem(internalArray[i]);
            }

        }





        // Goes on only if the item was taken from the list and the slot is within 0 to 4.
        if(temp!=null&&equipedArraySlot<EquipedArray.length&&equipedArraySlot>-1){
            if(EquipedArray[equipedArraySlot]==null){

                EquipedArray[equipedArraySlot]=temp;

                UpdateEffects();
                return true;
            }
            else if (EquipedArray[equipedArraySlot]!=null){
                // The old occupant goes back into the list through AddItem before the new item
                // overwrites the slot, so nothing is lost.
                RemoveItemFromEquipedInventory(equipedArraySlot);
                EquipedArray[equipedArraySlot]=temp;
                UpdateEffects();
                return true;
            }
            System.out.println("EqError");
            return false;

        }
        System.out.println("EqError");
        return false;
    }
    /**
     * Returns true only when the slot is in range and occupied; an empty slot hits the break and
     * falls through to false.
     */
    public boolean RemoveItemFromEquipedInventory(int equipedArraySlot){

        if(equipedArraySlot<EquipedArray.length&&equipedArraySlot>-1){
            for(int i=0;i<EquipedArray.length;i++){
                if(EquipedArray[equipedArraySlot]==null){
                    break;
                }
                else if (i==equipedArraySlot){
                    // Uses the overridden AddItem, so the list grows if needed and totals refresh.
                    AddItem(EquipedArray[i]);
                    EquipedArray[i]=null;
                    UpdateEffects();
                    return true;

                }

            }



        }
        return false;
    }
    /**
     * Sums item weights from the list and from the slots; the short cast wraps if the total passes
     * 32767.
     */
    public short GetTotalInventoryWeight(){
       short tempWeight=0;

        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null){
                tempWeight= (short)(tempWeight+internalArray[i].getWeight());
            }
        }
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempWeight= (short)(tempWeight+EquipedArray[i].getWeight());
            }
        }


        return tempWeight;
    }

    /**
     * Returns the live array, so writes through it skip UpdateEffects and leave the cached totals
     * stale.
     */
    public Item[] getEquipedArray() {
        return EquipedArray;
    }

    /**
     * This and the five helpers below each sum one stat over the non-null slots, wrapping like the
     * weight sum.
     */
    private short GetEquipedHealtEffect(){
        short tempHealthEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempHealthEffect=(short)(tempHealthEffect+EquipedArray[i].getHealthEffect());
            }
        }

       return tempHealthEffect;
    }
    private short GetEquipedAttackSkillEffect(){
        short tempEquipedAttackSkillEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempEquipedAttackSkillEffect=(short)(tempEquipedAttackSkillEffect+EquipedArray[i].getAttackSkillEffect());
            }
        }
        return tempEquipedAttackSkillEffect;
    }
    private short GetEquipedDefenceSkillEffect(){
        short tempEquipedDefenceSkillEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempEquipedDefenceSkillEffect=(short)(tempEquipedDefenceSkillEffect+EquipedArray[i].getDefenceSkillEffect());
            }
        }
        return tempEquipedDefenceSkillEffect;
    }
    private short GetEquipedIntelligenceEffect(){
        short tempEquipedIntelligenceEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempEquipedIntelligenceEffect=(short)(tempEquipedIntelligenceEffect+EquipedArray[i].getIntelligenceEffect());
            }
        }
        return tempEquipedIntelligenceEffect;
    }
    private short GetEquipedStrenghtEffect(){
        short tempEquipedStrenghtEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempEquipedStrenghtEffect=(short)(tempEquipedStrenghtEffect+EquipedArray[i].getStrenghtEffect());
            }
        }
        return tempEquipedStrenghtEffect;
    }
    private short GetEquipedDefenceEffect(){
        short tempEquipedDefenceEffect=0;
        for(int i=0;i<EquipedArray.length;i++){
            if(EquipedArray[i]!=null){
                tempEquipedDefenceEffect=(short)(tempEquipedDefenceEffect+EquipedArray[i].getDefenceEffect());
            }
        }
        return tempEquipedDefenceEffect;
    }
    /**
     * A full recompute instead of adding deltas keeps the cached totals right whatever order items
     * were added, removed or swapped.
     */
    private void UpdateEffects(){
        attackSkillEffect=GetEquipedAttackSkillEffect();
        defenceSkillEffect=GetEquipedDefenceSkillEffect();
        intelligenceEffect=GetEquipedIntelligenceEffect();
        healthEffect=GetEquipedHealtEffect();
        strenghtEffect=GetEquipedStrenghtEffect();
        defenceEffect=GetEquipedDefenceEffect();
        totalWeight=GetTotalInventoryWeight();

    }

    /**
     * Overridden so list changes also refresh totalWeight, which depends on list items.
     */
    public void AddItem(Item itemToAdd) {
        super.AddItem(itemToAdd);
        UpdateEffects();
    }

    public Item RemoveItem(Item item) {
        Item temp =  super.RemoveItem(item);
        UpdateEffects();
        return temp;
    }

    public Item RemoveItem(int indexToRemove) {
        Item temp = super.RemoveItem(indexToRemove);
        UpdateEffects();
        return temp;
    }

    public short getDefence() {
        return defenceEffect;
    }

    public short getAttackSkillEffect() {
        return attackSkillEffect;
    }

    public short getDefenceSkillEffect() {
        return defenceSkillEffect;
    }

    public short getHealthEffect() {
        return healthEffect;
    }

    public short getIntelligenceEffect() {
        return intelligenceEffect;
    }

    public short getStrenghtEffect() {
        return strenghtEffect;
    }

    public short getTotalWeight() {
        return totalWeight;
    }

    /**
     * The result keeps slot positions: if only slot 2 holds an item whose getType() is 1, temp[2]
     * is that item and the other four entries are null, so callers must skip nulls.
     */
    public Item[] GetUsableItems(){

        Item[] temp = new Item[EquipedArray.length];

        for(int i=0;i<EquipedArray.length;i++){
            if (EquipedArray[i]!=null&&EquipedArray[i].getType()==1){
             temp[i]=EquipedArray[i];
            }


        }
        return temp;
    }

    /**
     * Discards the item without returning it to the list; an out-of-range slot changes nothing but
     * totals are still recomputed.
     */
    public void DeleteFromEquipedArray(int equipedArraySlot){
        if (equipedArraySlot<EquipedArray.length&&equipedArraySlot>-1) {
            EquipedArray[equipedArraySlot] = null;
        }
        UpdateEffects();
    }
    /**
     * Overwrites the slot without moving the old occupant into the list; a null item or bad slot
     * is ignored.
     */
    public void UpdateFromEquipedArray(int equipedArraySlot,Item item){
        if (equipedArraySlot<EquipedArray.length&&equipedArraySlot>-1&&item!=null) {
            EquipedArray[equipedArraySlot] = item;
        }
        UpdateEffects();
    }
}
