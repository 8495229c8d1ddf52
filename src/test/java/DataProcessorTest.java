/*
 * Each test gets the emulator's record stores replaced by a fresh in-memory manager. The test then
 * builds a new game, changes the player's counters and equips an armour item, and saves the world
 * and the game. A second DataProcessor loads everything back. The test compares the player's
 * string form, the inventory and equipped items, the effect totals, the world map and site tables,
 * and the short array, each against what was saved.
 */
import static org.junit.Assert.*;

import GameFiles.Character.InventoryArray;
import GameFiles.Character.Player;
import GameFiles.Game;
import GameFiles.Instances.World;
import GameFiles.Items.Item;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * A save and a load through DataProcessor on the host's own in-memory record stores.
 */
public class DataProcessorTest {

    /** Hands the host's in-memory record store manager to RecordStore, as the emulator does. */
    @Before
    public void useMemoryRecordStores() {
        // A new manager is made before every test, so no stores carry over; only
        // getRecordStoreManager matters here, and the other emulator methods answer with fixed
        // values.
        final RecordStoreManager stores = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return stores; }
            public Launcher getLauncher() { return null; }
            public String getAppProperty(String key) { return null; }
            public InputStream getResourceAsStream(String name) { return null; }
            public void notifyDestroyed(MIDletContext context) { }
            public void destroyMIDletContext(MIDletContext context) { }
            public int checkPermission(String permission) { return 1; }
            public boolean platformRequest(String url) { return false; }
        });
    }

    /**
     * Null slots are skipped, so an equipped array of null, null, armour gives a one-line list;
     * positions are lost, which is why the armour's slot is checked on its own further down.
     */
    static List<String> describe(Item[] items) {
        List<String> lines = new ArrayList<String>();
        for (Item item : items) {
            if (item != null) {
                lines.add(item.ItemToString());
            }
        }
        return lines;
    }

    @Test
    public void aSavedGameComesBackWhole() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        player.setGold(123);
        player.setMonstersKilled(3);
        player.setItemsPickedUp(4);
        player.setCurrentExp(5);
        InventoryArray inventory = player.getInventory();
        // The seventh and eighth shorts, 7 and -3, are the values the loaded inventory must report
        // as its health and defence totals.
        Item armour = new Item((byte) 3, "Plate of Ozi", (short) 1, (short) 2, (short) 3, (short) 4,
                (short) 7, (short) -3, (short) -1, (short) 9, (short) 30, (short) 0, (short) 0, (byte) 0);
        inventory.AddItem(armour);
        // Slot 2 leaves slots 0 and 1 empty, so the load must keep gaps in the equipped array.
        assertTrue(inventory.AddItemToEquipedInventory(armour, 2));
        World world = game.getWorld();
        // The player's kept tile is written back over his stamp, so the saved map holds terrain at
        // his position, and the later map comparison is made against this map.
        world.getMap()[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();

        DataProcessor processor = new DataProcessor();
        assertTrue(processor.SaveWorld(world));
        // The four shorts must come back unchanged from LoadEnvironementVariables at the end.
        assertTrue(processor.SaveGame(player, new short[]{7, 8, 50, 51}));

        // A fresh processor makes the loads read only from the record stores, not from anything
        // held by the saving instance.
        processor = new DataProcessor();
        Player loaded = processor.LoadPlayer();
        assertNotNull(loaded);
        assertArrayEquals(player.PlayerToString(), loaded.PlayerToString());
        InventoryArray loadedInventory = loaded.getInventory();
        assertEquals(describe(inventory.GetAll()), describe(loadedInventory.GetAll()));
        assertEquals(describe(inventory.getEquipedArray()), describe(loadedInventory.getEquipedArray()));
        // the armour comes back into the slot it was saved in, behind two empty ones
        assertEquals(armour.ItemToString(), loadedInventory.getEquipedArray()[2].ItemToString());
        assertEquals(7, loadedInventory.getHealthEffect());
        assertEquals(-3, loadedInventory.getDefence());

        World loadedWorld = processor.LoadWorld();
        assertNotNull(loadedWorld);
        // JUnit's assertArrayEquals compares nested arrays element by element, so every row of the
        // map is checked.
        assertArrayEquals(world.getMap(), loadedWorld.getMap());
        assertArrayEquals(world.getVillagePositionTable(), loadedWorld.getVillagePositionTable());
        assertArrayEquals(world.getDungeonPositionTable(), loadedWorld.getDungeonPositionTable());
        assertArrayEquals(world.getRuinPositionTable(), loadedWorld.getRuinPositionTable());
        assertArrayEquals(world.getVillageArray(), loadedWorld.getVillageArray());
        assertArrayEquals(new short[]{7, 8, 50, 51}, processor.LoadEnvironementVariables());
    }
}
