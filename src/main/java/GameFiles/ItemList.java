/*
 * Stores items in an array that may have null gaps, tracking the non-null count in
 * currentArrayItems. Adding fills the first null slot and first grows the array to 2n+1,
 * compacting it, when the count reaches length-1. Each removal nulls a slot and shrinks to n/2+1,
 * also compacting, when the count falls to half the length. Growing or shrinking moves items, so
 * indices taken before a change may no longer point to the same item.
 */
package GameFiles;

import GameFiles.Items.Item;

public class ItemList
{
    //Contructors
    public ItemList(int size){
        internalArray = new Item[size];

    }
    //Protected Variables
    protected Item[] internalArray;
    /**
     * Count of non-null entries; GetAll sizes its result from it.
     */
    protected int currentArrayItems=0;
    //Public Methods
    public void AddItem(Item itemToAdd){

        //Resize
        if(currentArrayItems==internalArray.length-1){
            Item[] tempArray = new Item[internalArray.length*2+1];
            int tracker=0;
            for(int i=0;i<internalArray.length;i++){
                if(internalArray[i]!=null){
                    tempArray[tracker]=internalArray[i];
                    tracker++;

                }

            }

            internalArray=tempArray;

        }
        //Add To Array Spot
        for(int i=0;i<internalArray.length;i++){

            if(internalArray[i]==null){
                internalArray[i]=itemToAdd;

                break;
            }

        }

        currentArrayItems++;
    }
    public Item RemoveItem (int indexToRemove){
        // An index at or past the length prints an error and returns null; a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (indexToRemove < internalArray.length) {
            Item temp;

            temp = internalArray[indexToRemove];

            internalArray[indexToRemove] = null;

            if (temp != null) {
                currentArrayItems--;
            }

            // Example: length 21 dropping to 10 items shrinks to 11 slots, packed.
            if (currentArrayItems == internalArray.length / 2) {
                Item[] shrinkedArray = new Item[internalArray.length / 2 + 1];
                int tracker = 0;
                for (int i = 0; i < internalArray.length; i++) {

                    if (internalArray[i] != null) {
                        shrinkedArray[tracker] = internalArray[i];
                        tracker++;
                    }
                }

                internalArray = shrinkedArray;
            }
            return temp;
        } else {
                System.out.println("Error");
                return null;
            }
    }
    public Item RemoveItem (Item item){
      Item temp = null;
        for(int i=0;i<internalArray.length;i++){
         // Matches by DescribeMe text and x/y position, not identity, and removes only the first
         // match.
         if(internalArray[i]!=null&&internalArray[i].DescribeMe().equals(item.DescribeMe())&&internalArray[i].getXPos()==item.getXPos()&&internalArray[i].getYPos()==item.getYPos()){
             currentArrayItems--;
              temp = internalArray[i];
             internalArray[i]=null;
             break;
         }

        }

        if(currentArrayItems==internalArray.length/2){
            Item[] shrinkedArray = new Item[internalArray.length/2+1];
            int tracker = 0;
            for(int i=0;i<internalArray.length;i++){

                if(internalArray[i]!=null){
                    shrinkedArray[tracker]=internalArray[i];
                    tracker++;
                }
            }

            internalArray=shrinkedArray;
        }
        // A failed match still prints a message and returns null.
        if (temp==null){System.out.println("Errror");}
        return temp;
    }

    /**
     * Returns non-null items packed in array order, sized by currentArrayItems.
     */
    public Item[] GetAll(){
        Item[] returnArray = new Item[currentArrayItems];
        int tracker=0;
        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null){
                returnArray[tracker]=internalArray[i];

                tracker++;
            }
        }
        return returnArray;
    }

    public int getCurrentArrayItems() {
        return currentArrayItems;
    }


    /**
     * Returns the first item at the position, or prints a message and returns null.
     */
    public Item GetItemOn(int xPos,int yPos){
        for(int i=0;i<internalArray.length;i++){
            if(internalArray[i]!=null){
                if(internalArray[i].getXPos()==xPos&&internalArray[i].getYPos()==yPos){
                    return internalArray[i];
                }
            }
        }
        System.out.println("EEEEEERRRRRRROOORRRRRRRRRRR");
        return null;
    }
    /**
     * Returns the live array, null gaps included.
     */
    public Item[] getInternalArray() {
        return internalArray;
    }
}
