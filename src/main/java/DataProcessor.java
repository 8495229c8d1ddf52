/*
 * Saves and restores game state in the device's record management system, with one named record
 * store for each kind of data: player properties, player inventory, environment variables, the
 * world map, and a position table and an instance array for each of village, ruin and dungeon. The
 * public save methods first delete the stores they own. Each private writer then opens its store
 * through Open, appends text or raw byte records, and closes it. The loaders open the same stores
 * and read the records back by id, starting at 1. All helpers share the single recordStore field,
 * so only one store is in use at a time; writers return 0 or 1 and loaders return null on failure.
 */
import GameFiles.Character.InventoryArray;
import GameFiles.Character.Player;
import GameFiles.Instances.World;
import GameFiles.Items.Item;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class DataProcessor {

    /**
     * The store most recently opened by Open. Each helper reads or writes through it and closes it
     * before returning, and the next Open call replaces it, so calls must not overlap.
     */
    RecordStore recordStore;

    //Public API METHODS
    public boolean SaveGame(Player player, short[] environementVariables) {

        // The old player stores are deleted before writing so that each recreated store numbers
        // its records from 1 again, which the loaders rely on. All three writers run even if an
        // earlier one fails, and the sum of their results decides the answer; for example 0 + 1 +
        // 0 = 1 returns false.
        long timer = System.currentTimeMillis();

        int failed = 0;

        if (player != null && environementVariables != null) {
            DestroyPlayerSaveData();
        } else {
            // A null player or a null variable array returns false before anything is deleted, so
            // an existing save stays as it was.
            return false;
        }


        failed += SavePlayerProperties(player);
        failed += SavePlayerInventory(player.getInventory());
        failed += SaveEnvironementVariables(environementVariables);

        System.out.println("TimeSave: " + (System.currentTimeMillis() - timer));

        // System.gc only suggests a collection; here it lets the runtime reclaim the strings built
        // during the save.
        System.gc();

        if (failed == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the whole saved world. All world stores are deleted, then the map, the three
     * position tables and the three instance arrays are written, each into a store whose name is
     * built from the kind string, such as "Village" plus "PositionTable". Every writer runs
     * whatever the earlier results were, and the method returns true only when all seven report 0.
     */
    public boolean SaveWorld(World world) {

        long timer = System.currentTimeMillis();

        int failed = 0;

        if (world != null) {
            DestroyWorldSaveData();
        } else {
            return false;
        }

        failed += SaveWorldMap(world.getMap());
        // These collection hints between the writes give the runtime a chance to reclaim each
        // step's temporary strings before the next step builds more.
        System.gc();
        failed += SavePositionTable(world.getVillagePositionTable(), "Village");
        System.gc();
        failed += SavePositionTable(world.getRuinPositionTable(), "Ruin");
        System.gc();
        failed += SavePositionTable(world.getDungeonPositionTable(), "Dungeon");
        System.gc();
        failed += SaveWorldInstanceArray("Village", world.getVillageArray());
        System.gc();
        failed += SaveWorldInstanceArray("Ruin", world.getRuinArray());
        System.gc();
        failed += SaveWorldInstanceArray("Dungeon", world.getDungeonArray());

        System.out.println("TimeSave: " + (System.currentTimeMillis() - timer));

        System.gc();
        if (failed == 0) {
            return true;
        } else {
            return false;
        }

    }

    //Load functions
    public Player LoadPlayer() {

        // Builds the player from the properties store, then attaches the inventory read from the
        // inventory store.
        long timer = System.currentTimeMillis();

        Player player = LoadPlayerProperties();
        InventoryArray playerInventory = LoadInventoryArray();
        if (player != null) {
            player.setInventory(playerInventory);
        }

        System.out.println("TimeLoadPlayer: " + (System.currentTimeMillis() - timer));

        System.gc();

        // If the properties loaded but the inventory reads back as null, the method returns null
        // rather than a player without items.
        if (player == null || player.getInventory() == null) {
            return null;
        }

        return player;

    }

    /**
     * Reads the map, and for each of village, dungeon and ruin its instance array and position
     * table. If any of these seven is null, no world is built.
     */
    public World LoadWorld() {

        long timer = System.currentTimeMillis();

        byte[][] worldMap = LoadWorldMap();

        byte[][][] villageArray = LoadWorldInstanceArray("Village");
        short[][] villageTable = LoadPositionTable("Village");

        byte[][][] dungeonArray = LoadWorldInstanceArray("Dungeon");
        short[][] dungeonTable = LoadPositionTable("Dungeon");

        byte[][][] ruinArray = LoadWorldInstanceArray("Ruin");
        short[][] ruinTable = LoadPositionTable("Ruin");

        System.out.println("TimeLoadWorld: " + (System.currentTimeMillis() - timer));

        System.gc();

        if (worldMap == null || villageArray == null || villageTable == null
                || dungeonArray == null || dungeonTable == null
                || ruinArray == null || ruinTable == null) {
            return null;
        }


        // The loaded parts go into a new World together with a leading short 0 and a fixed name
        // string.
        World world = new World((short) 0, worldMap,
                villageArray, villageTable,
                dungeonArray, dungeonTable,
                ruinArray, ruinTable, "Karlinghar");

        return world;

    }

    /**
     * Returns the four saved values, or null when the store cannot be opened or its record cannot
     * be read or parsed.
     */
    public short[] LoadEnvironementVariables() {

        short[] environementVariables = LoadEnvironementVariablesRecord();
        if (environementVariables != null) {
            return environementVariables;
        } else {
            return null;
        }
    }

    //Privat API
    private int SavePlayerProperties(Player player) {

        // Writes each string of PlayerToString as its own record, in array order.
        // LoadPlayerProperties later splits each record at ':' and uses the first two fields as
        // key and value. Returns 0 on success and 1 if Open fails or a write throws.
        if (Open("RoguelikeMobilePlayerProperties")) {

            try {

                String[] lines = player.PlayerToString();
                for (int i = 0; i < lines.length; i++) {
                    recordStore.addRecord(lines[i].getBytes(), 0, lines[i].getBytes().length);
                }
                recordStore.closeRecordStore();

                System.out.println("Done saving player data");
                return 0;
            } catch (Exception playerSavePlayerPropertiesException) {
                System.out.println("Player Save Properties Error: " + playerSavePlayerPropertiesException.toString());
            }
        }
        // Reached when Open failed or a write threw. A close is attempted anyway, and any
        // exception it raises, for example on a store that is already closed, is ignored.
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return 1;
    }

    private Player LoadPlayerProperties() {

        if (Open("RoguelikeMobilePlayerProperties")) {

            // Starts from a default Player and overwrites only the fields whose keys appear. A
            // record with an unknown key is skipped, and a missing key leaves the constructor's
            // value in place.
            Player player = new Player();

            try {

                String[] lines;

                //Record ids start at 1
                for (int i = 1; i <= recordStore.getNumRecords(); i++) {

                    // For example "Lv:7" splits into ["Lv","7"] and sets level 7. A record without
                    // ':' gives a single field, and reading lines[1] for a known key then throws,
                    // which makes the whole load return null.
                    lines = Split(ByteToString(recordStore.getRecord(i)), ':');

                    if (lines[0].equals("Lv")) {

                        player.setLevel(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Ex")) {

                        // Experience is parsed as a long and skill points as a short. A value
                        // outside the target type's range throws NumberFormatException and fails
                        // the load.
                        player.setCurrentExp(Long.parseLong(lines[1]));
                    } else if (lines[0].equals("Us")) {

                        player.setUndividedSkillpoints(Short.parseShort(lines[1]));
                    } else if (lines[0].equals("Mh")) {

                        player.setMaxHitPoints(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Hp")) {

                        player.setCurrentHitpoints(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("In")) {

                        player.setIntelligenceLevel(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Ds")) {

                        player.setDefenceSkillLevel(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("As")) {

                        player.setAttackSkillLevel(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("St")) {

                        player.setStrenghtLevel(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("De")) {

                        player.setDefence(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Go")) {

                        player.setGold(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Mk")) {

                        player.setMonstersKilled(Integer.parseInt(lines[1]));
                    } else if (lines[0].equals("Ip")) {

                        player.setItemsPickedUp(Integer.parseInt(lines[1]));
                    }
                    System.gc();
                }

                recordStore.closeRecordStore();

                System.out.println("Done loading player properties");
                return player;
            } catch (Exception playerLoadPlayerPropertiesException) {
                System.out.println("Player Load Properties Error: " + playerLoadPlayerPropertiesException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Writes the inventory as a flat sequence of records: the marker EQUIPED_ITEMS, one record per
     * equipment slot, the marker INVENTORY_ITEMS, one record per non-null carried item, and END.
     * For example, equipment [A, null] with carried items [C, null, D] gives EQUIPED_ITEMS, A,
     * EMPTY_SLOT, INVENTORY_ITEMS, C, D, END. Null carried items are dropped, so their positions
     * are not kept.
     */
    private int SavePlayerInventory(InventoryArray playerInventory) {

        if (Open("RoguelikeMobilePlayerInventory")) {

            try {

                String line = "";
                Item[] tempItemArray = playerInventory.GetAll();
                line = "EQUIPED_ITEMS";
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                // An empty equipment slot is written as EMPTY_SLOT, so the loader's slot index
                // follows the original slots.
                for (int i = 0; i < playerInventory.getEquipedArray().length; i++) {
                    if (playerInventory.getEquipedArray()[i] != null) {
                        line = playerInventory.getEquipedArray()[i].ItemToString();
                    } else {
                        line = "EMPTY_SLOT";
                    }
                    recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);
                }

                line = "INVENTORY_ITEMS";
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                for (int i = 0; i < tempItemArray.length; i++) {
                    if (tempItemArray[i] != null) {
                        line = tempItemArray[i].ItemToString();
                        recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);
                    }
                }

                // LoadInventoryArray stops only at this marker. Without it, the loader asks for a
                // record id past the last one and fails.
                line = "END";
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                recordStore.closeRecordStore();

                System.out.println("Done saving Items");
                return 0;
            } catch (Exception playerSavePlayerInventoryException) {
                System.out.println("Player Save Inventory Error: " + playerSavePlayerInventoryException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return 1;
    }

    /**
     * Deletes every store this class writes. The deletions share one try block, so the first one
     * that throws, for example for a store that does not exist or is still open, ends the method
     * after printing the exception. The stores listed after it are left in place.
     */
    public void DestroyAllData() {

        try {
            RecordStore.deleteRecordStore("RoguelikeMobilePlayerInventory");
            RecordStore.deleteRecordStore("RoguelikeMobilePlayerProperties");
            RecordStore.deleteRecordStore("RoguelikeMobileWorldMap");

            RecordStore.deleteRecordStore("VillageInstanceArray");
            RecordStore.deleteRecordStore("DungeonInstanceArray");
            RecordStore.deleteRecordStore("RuinInstanceArray");

            RecordStore.deleteRecordStore("VillagePositionTable");
            RecordStore.deleteRecordStore("DungeonPositionTable");
            RecordStore.deleteRecordStore("RuinPositionTable");

            RecordStore.deleteRecordStore("EnvironementVariables");
        } catch (Exception destroyAllDataException) {
            System.out.println("Destroy All" + destroyAllDataException.toString());

        }
    }

    /**
     * Removes the world stores so that SaveWorld can recreate them with record ids starting at 1.
     * An exception is printed and ends the deletions.
     */
    public void DestroyWorldSaveData() {
        try {


            RecordStore.deleteRecordStore("VillagePositionTable");
            RecordStore.deleteRecordStore("DungeonPositionTable");
            RecordStore.deleteRecordStore("RuinPositionTable");
            RecordStore.deleteRecordStore("RoguelikeMobileWorldMap");
            RecordStore.deleteRecordStore("VillageInstanceArray");
            RecordStore.deleteRecordStore("DungeonInstanceArray");
            RecordStore.deleteRecordStore("RuinInstanceArray");
            RecordStore.deleteRecordStore("VillagePositionTable");
            RecordStore.deleteRecordStore("DungeonPositionTable");
            RecordStore.deleteRecordStore("RuinPositionTable");
        } catch (Exception destroyWorldDataException) {
            System.out.println("Destroy Save" + destroyWorldDataException.toString());

        }
    }

    /**
     * Removes the three player stores before SaveGame rewrites them. As in the other delete
     * methods, an exception is only printed and stops the remaining deletions.
     */
    public void DestroyPlayerSaveData() {

        try {
            RecordStore.deleteRecordStore("RoguelikeMobilePlayerInventory");
            RecordStore.deleteRecordStore("RoguelikeMobilePlayerProperties");
            RecordStore.deleteRecordStore("EnvironementVariables");
        } catch (Exception destroyPlayerDataException) {
            System.out.println("Destroy World" + destroyPlayerDataException.toString());

        }
    }

    /**
     * Rebuilds the inventory from the record sequence that SavePlayerInventory writes, walking ids
     * from 1 until the END record. The two flags track which section is being read. An equipped
     * item is added both to the item list and to its equipment slot, while a carried item goes
     * only to the list. Any exception, including a missing END record or an item record with fewer
     * than eleven fields, returns null.
     */
    private InventoryArray LoadInventoryArray() {

        if (Open("RoguelikeMobilePlayerInventory")) {

            InventoryArray inventory = new InventoryArray(20);

            try {

                String[] lines;
                String line = "";
                Item itemToLoad = new Item();
                boolean readEquiped = true;
                boolean readInventory = false;
                // Counts equipment slots in order. It advances for each EMPTY_SLOT as well as for
                // each equipped item, so the records A, EMPTY_SLOT, B put the items in slots 0 and
                // 2.
                int equipmentIndex = 0;

                int i = 1;

                while (true) {

                    line = ByteToString(recordStore.getRecord(i));

                    // Item records are comma separated. Markers contain no comma, so they come
                    // back as a single field.
                    lines = Split(line, ',');

                    if (lines[0].equals("EQUIPED_ITEMS")) {
                        readEquiped = true;
                        readInventory = false;
                    } else if (lines[0].equals("INVENTORY_ITEMS")) {
                        readEquiped = false;
                        readInventory = true;
                    } else if (lines[0].equals("END")) {
                        break;
                    } else if (lines[0].equals("EMPTY_SLOT")) {
                        equipmentIndex++;
                    } else {

                        // Fields 0 to 10 of the record are parsed: a byte, a name string and nine
                        // shorts. The last three constructor arguments are always zero, so those
                        // values are not read from the save.
                        itemToLoad = new Item(
                                Byte.parseByte(lines[0]),
                                lines[1],
                                Short.parseShort(lines[2]),
                                Short.parseShort(lines[3]),
                                Short.parseShort(lines[4]),
                                Short.parseShort(lines[5]),
                                Short.parseShort(lines[7]),
                                Short.parseShort(lines[6]),
                                Short.parseShort(lines[8]),
                                Short.parseShort(lines[9]),
                                Short.parseShort(lines[10]),
                                (short) 0,
                                (short) 0,
                                (byte) 0);

                        if (readEquiped) {

                            inventory.AddItem(itemToLoad);
                            inventory.AddItemToEquipedInventory(itemToLoad, equipmentIndex);
                            equipmentIndex++;
                        }

                        if (readInventory == true) {
                            inventory.AddItem(itemToLoad);
                        }
                    }
                    i++;
                }
                recordStore.closeRecordStore();

                System.out.println("Done loading player items");
                return inventory;

            } catch (Exception playerLoadInventoryArrayException) {
                System.out.println("Player load Inventory Error: " + playerLoadInventoryArrayException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return null;
    }
    
    /**
     * Splits line at every occurrence of pattern and keeps empty fields: "a,,b" gives
     * ["a","","b"], "a," gives ["a",""], and "" gives [""]. The result always has one more element
     * than there are separators.
     */
    private String[] Split(String line, char pattern) {

        Vector stringVector = new Vector(20);

        char[] tempCharArray = line.toCharArray();
        String temp = "";
        String[] returnStringArray = null;

        System.gc();
        for (int i = 0; i < tempCharArray.length; i++) {
            if (tempCharArray[i] == pattern) {
                stringVector.addElement(temp);
                temp = "";
            } else {
                temp = temp + tempCharArray[i];
            }
        }
        stringVector.addElement(temp);

        returnStringArray = new String[stringVector.size()];

        for (int i = 0; i < returnStringArray.length; i++) {
            returnStringArray[i] = (String) stringVector.elementAt(i);
        }

        return returnStringArray;
    }

    /**
     * Decodes with the platform default encoding, which is the same one String.getBytes uses when
     * the records are written, so text reads back unchanged on the same device.
     */
    private String ByteToString(byte[] bytes) {
        String text = new String(bytes);
        return text;
    }

    //Opens or creats new recordstore, save the recordstore in class field value recordstore
    private boolean Open(String name) {
        // Because missing stores are created, a loader on a device with no save opens an empty
        // store and fails later at getRecord rather than here. An exception is printed and
        // reported as false, and recordStore keeps its previous value.
        try {
            //Open or create if non existing recordstore
            recordStore = RecordStore.openRecordStore(name, true);
            return true;
        } catch (Exception openException) {
            System.out.println("Recordstore Open Error:" + openException.getMessage());
            return false;
        }
    }

    //Start helper methods for saving the world
    private int SaveWorldMap(byte[][] map) {

        // Each row is stored raw, so no text encoding is involved. For example, a 64 by 64 map
        // gives "64" in record 1 and rows 0 to 63 in records 2 to 65.
        if (Open("RoguelikeMobileWorldMap")) {

            try {

                //First record contains the dimension of the map (m x m)
                String line = map.length + "";
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                //Save map as bytearray in recordstore
                for (int i = 0; i < map.length; i++) {
                    recordStore.addRecord(map[i], 0, map[i].length);
                }

                recordStore.closeRecordStore();

                System.out.println("Done Saving World Map");
                return 0;
            } catch (Exception saveMapException) {
                System.out.println("Map Save Error:" + saveMapException.getMessage());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return 1;
    }

    /**
     * Reads the row count from record 1 and row i from record i + 2.
     */
    private byte[][] LoadWorldMap() {

        if (Open("RoguelikeMobileWorldMap")) {

            try {

                // An empty store makes getRecord throw here, and the method returns null.
                int dimension = Integer.parseInt(ByteToString(recordStore.getRecord(1)));

                // The count sizes both dimensions, but each row is then replaced by the record's
                // own bytes, so rows come back at the length they were saved with.
                byte[][] map = new byte[dimension][dimension];

                //Map rows start at record 2
                for (int i = 0; i < map.length; i++) {
                    map[i] = recordStore.getRecord(i + 2);
                }

                recordStore.closeRecordStore();

                System.out.println("Done Loading World Map");
                return map;

            } catch (Exception loadMapException) {
                System.out.println("Map Load Error:" + loadMapException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Stores each instance as one text record. For example, an instance with entries (3,4) and
     * (5,6) becomes "2|3,4|5,6", and an empty instance becomes "0". Only the first two bytes of
     * each entry are written.
     */
    private int SaveWorldInstanceArray(String instanceArrayName, byte[][][] instanceArray) {

        if (Open(instanceArrayName + "InstanceArray")) {

            String line = "";
            String subLine = "";

            try {

                //First record contains the number of instances
                line = "" + instanceArray.length;
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                //One record per instance, starting at record 2
                for (int i = 0; i < instanceArray.length; i++) {

                    //Entry count followed by |x,y pairs
                    subLine = "" + instanceArray[i].length;
                    
                    for (int j = 0; j < instanceArray[i].length; j++) {

                        subLine = subLine + "|" + instanceArray[i][j][0] + "," + instanceArray[i][j][1];
                    }
                    recordStore.addRecord(subLine.getBytes(), 0, subLine.getBytes().length);
                }

                System.out.println("Done Saving " + instanceArrayName + "InstanceArray");
                recordStore.closeRecordStore();

                return 0;

            } catch (Exception savInstaceArrayException) {
                System.out.println(instanceArrayName + " InstanceArray Save Error: " + savInstaceArrayException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return 1;
    }

    /**
     * Reverses SaveWorldInstanceArray: record 1 gives the number of instances, and record i, from
     * 2 on, gives instance i - 2. Any parse error or missing record returns null.
     */
    private byte[][][] LoadWorldInstanceArray(String instanceArrayName) {

        if (Open(instanceArrayName + "InstanceArray")) {
            
            String[] line0;
            String[] line1;

            try {

                byte[][][] newArray = new byte[Integer.parseInt(ByteToString(recordStore.getRecord(1)))][][];

                for (int i = 2; i < (newArray.length + 2); i++) {

                    // Splitting "2|3,4|5,6" at '|' gives ["2","3,4","5,6"], so a 2 by 2 array is
                    // made and pair j fills row j - 1. For "0" the array is empty and the inner
                    // loop does not run.
                    line0 = Split(ByteToString(recordStore.getRecord(i)), '|');

                    byte[][] subArray = new byte[Integer.parseInt(line0[0])][2];

                    for (int j = 1; j < line0.length; j++) {

                        line1 = Split(line0[j], ',');
                        subArray[j - 1][0] = Byte.parseByte(line1[0]);
                        // Each value is parsed back as a byte, and values written from byte
                        // entries fit that range.
                        subArray[j - 1][1] = Byte.parseByte(line1[1]);
                    }
                    newArray[i-2]= subArray;
                }
                
                System.out.println("Done Loading " + instanceArrayName + "InstanceArray");
                recordStore.closeRecordStore();
                return newArray;

            } catch (Exception loadInstanceArrayException) {
                System.out.println(instanceArrayName + "InstanceArray Save Error: " + loadInstanceArrayException.toString());
            }
        }
        try {
            recordStore.closeRecordStore();
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Reads a table written by SavePositionTable: the row count from record 1, then four
     * comma-separated shorts per row from record 2 on. For example, "2" followed by "10,20,3,4"
     * and "5,6,7,8" gives a 2 by 4 table. On error the store is closed in the catch; when Open
     * fails, nothing is closed.
     */
    private short[][] LoadPositionTable(String instanceArrayName) {

        if (Open(instanceArrayName + "PositionTable")) {

            String[] line;

            try {

                // The count is written without commas, so splitting it at ',' and taking field 0
                // returns the whole text.
                short[][] newTable = new short[Integer.parseInt(Split(ByteToString(recordStore.getRecord(1)), ',')[0])][4];

                for (int i = 2; i < (newTable.length + 2); i++) {

                    line = Split(ByteToString(recordStore.getRecord(i)), ',');

                    newTable[i - 2][0] = Short.parseShort(line[0]);
                    newTable[i - 2][1] = Short.parseShort(line[1]);
                    newTable[i - 2][2] = Short.parseShort(line[2]);
                    newTable[i - 2][3] = Short.parseShort(line[3]);
                }

                System.out.println("Done loading " + instanceArrayName + "Position Table");
                recordStore.closeRecordStore();
                return newTable;

            } catch (Exception loadPositionTableException) {
                System.out.println(instanceArrayName + "PositionTable load Error: " + loadPositionTableException.toString());
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) {
                }
            }
        }

        return null;

    }

    /**
     * Writes the row count, then one "a,b,c,d" record per row built from that row's first four
     * values. A row with fewer than four values throws, and the method returns 1.
     */
    private int SavePositionTable(short[][] table, String instanceArrayName) {

        if (Open(instanceArrayName + "PositionTable")) {

            try {
                String line = "" + table.length;
                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                for (int i = 0; i < table.length; i++) {


                    line = table[i][0] + "," + table[i][1] + ","
                            + table[i][2] + "," + table[i][3];

                    recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);
                }

                recordStore.closeRecordStore();

                System.out.println("Done saving " + instanceArrayName + "Position Table");
                return 0;

            } catch (Exception saePositionTableException) {
                System.out.println(instanceArrayName + "PositionTable Save Error: " + saePositionTableException.toString());
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) {
                }
                return 1;
            }
        }
        return 1;
    }

    /**
     * Joins the first four values with commas into a single record, so {1,2,3,4} becomes
     * "1,2,3,4". Values after index 3 are not saved, and a shorter array throws and returns 1.
     */
    private int SaveEnvironementVariables(short[] ev) {

        if (Open("EnvironementVariables")) {

            try {

                String line = "";

                line = line + ev[0] + ",";
                line = line + ev[1] + ",";
                line = line + ev[2] + ",";
                line = line + ev[3];

                recordStore.addRecord(line.getBytes(), 0, line.getBytes().length);

                recordStore.closeRecordStore();
                System.out.println("Done saving EnvironementVariables");
                return 0;

            } catch (Exception saveEnvironementVariablesException) {
                System.out.println("Environement Variables Save Error: " + saveEnvironementVariablesException.toString());
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) {
                }
                return 1;
            }
        }
        return 1;
    }

    /**
     * Parses four values from record 1. A record with fewer than four fields or a non-numeric
     * field throws, and the method then closes the store and returns null.
     */
    private short[] LoadEnvironementVariablesRecord() {

        if (Open("EnvironementVariables")) {

            try {

                short[] newEV = new short[4];
                String[] line = Split(ByteToString(recordStore.getRecord(1)), ',');

                for (int i = 0; i < newEV.length; i++) {
                    newEV[i] = Short.parseShort(line[i]);
                }
                System.out.println("Done Loading EnvironementVariables");
                recordStore.closeRecordStore();
                return newEV;

            } catch (Exception loadEnvironementVariablesException) {

                System.out.println("Environement Variables Load Error: " + loadEnvironementVariablesException.toString());
                try {
                    recordStore.closeRecordStore();
                } catch (Exception ex) {
                }
                return null;
            }

        } else {
            return null;
        }
    }
}
