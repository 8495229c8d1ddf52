/*
 * A single Game is driven through its public moves and actions, and each test builds its own
 * Game(true), so the tests share no state. The tests cover tile bookkeeping on the world map,
 * wrapping into a new province at the edges, entering villages, dungeons, ruins and plain combat
 * and leaving them again, killing and being killed, item handling, skill points, selling and
 * resting. The static helpers put the player into a wanted state. place copies a move's
 * bookkeeping, so a later real move restores the right tile. find is also used by InstancesTest.
 */
package GameFiles;

import static org.junit.Assert.*;

import GameFiles.Character.InventoryArray;
import GameFiles.Character.Player;
import GameFiles.Generators.ItemGenerator;
import GameFiles.Instances.CombatInstance;
import GameFiles.Instances.Dungeon;
import GameFiles.Instances.PlainCombatInstance;
import GameFiles.Instances.Ruin;
import GameFiles.Instances.Village;
import GameFiles.Instances.World;
import GameFiles.Items.Item;
import GameFiles.NPCS.NPC;

import org.junit.Test;

/**
 * What one game session does, driven through Game as PaintCanvas drives it.
 */
public class GameTest {

    /**
     * Puts the player on (x, y) of the current map the way a move does: the old tile goes back,
     * the new tile is kept under him and 11 is stamped.
     */
    static void place(Game game, int x, int y) {
        // The current instance's map is used, so placing works both on the world and inside an
        // entered instance.
        byte[][] map = game.getCurrentInstance().getMap();
        Player player = game.getPlayer();
        // Without restoring the old tile first, the old position would keep the stamp 11.
        map[player.getYPos()][player.getXPos()] = player.getCurrentlyOn();
        player.setXPos((short) x);
        player.setYPos((short) y);
        // The tile is read before it is stamped, otherwise the player would keep 11 as the tile
        // under him.
        player.setCurrentlyOn(map[y][x]);
        map[y][x] = 11;
    }

    /**
     * Only the interior is scanned, skipping the outer rows and columns, where a move can leave
     * the map. The first match in row order is returned as {x, y}, and the map is taken to be
     * rectangular.
     */
    static int[] find(byte[][] map, int tile) {
        for (int y = 1; y < map.length - 1; y++) {
            for (int x = 1; x < map[0].length - 1; x++) {
                if (map[y][x] == tile) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /** Stands the player on a site of the table whose world tile still holds the site's value. */
    static int[] site(Game game, short[][] table, int tile) {
        // Table rows are read as {x, y}: a row {30, 40} is checked at map[40][30].
        for (int i = 0; i < table.length; i++) {
            if (game.getWorld().getMap()[table[i][1]][table[i][0]] == tile) {
                place(game, table[i][0], table[i][1]);
                return new int[]{table[i][0], table[i][1]};
            }
        }
        throw new AssertionError("no site on tile " + tile);
    }

    /**
     * A tile 0 on the world is where a plain combat instance is entered, as the sites test
     * asserts.
     */
    static CombatInstance enterPlain(Game game) {
        int[] at = find(game.getWorld().getMap(), 0);
        place(game, at[0], at[1]);
        assertTrue(game.GotoInstance(at[0], at[1]));
        return (CombatInstance) game.getCurrentInstance();
    }

    /**
     * A monster, not lying on an item, whose left neighbour tile has no other monster beside it:
     * the player placed there faces this one alone.
     */
    static NPC loneMonster(CombatInstance instance) {
        byte[][] map = instance.getMap();
        for (NPC npc : instance.getNpcArray()) {
            // A null entry gets x 0, so the x > 1 test fails before npc.getCurrentlyOn() could be
            // called on null.
            int x = npc == null ? 0 : npc.getXPos() - 1;
            int y = npc == null ? 0 : npc.getYPos();
            // For a monster at (20, 30), the player's spot (19, 30) and its left (18, 30), upper
            // (19, 29) and lower (19, 31) tiles must not be 4; the bound y < 98 keeps y + 1 inside
            // a 100-row map.
            if (x > 1 && y > 1 && y < 98 && npc.getCurrentlyOn() != 5 && map[y][x] != 4
                    && map[y][x - 1] != 4 && map[y - 1][x] != 4 && map[y + 1][x] != 4) {
                return npc;
            }
        }
        throw new AssertionError("no lone monster");
    }

    /** Gives the tile right of the player a value on which no ambush happens, and steps on it. */
    static void safeStepRight(Game game) {
        Player player = game.getPlayer();
        // The tile is overwritten before the move, so the step never depends on the random
        // terrain; the player must not stand on the right edge.
        game.getWorld().getMap()[player.getYPos()][player.getXPos() + 1] = 8;
        game.PlayerMoveRight();
    }

    @Test
    public void newGameStampsThePlayerAndKeepsHisTile() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        assertSame(game.getWorld(), game.getCurrentInstance());
        assertEquals(50, player.getXPos());
        assertEquals(50, player.getYPos());
        assertEquals(11, game.getWorld().getMap()[50][50]);
        // Whatever tile the player starts on is kept under him, never the stamp 11.
        assertTrue(player.getCurrentlyOn() >= 0 && player.getCurrentlyOn() <= 10);
    }

    @Test
    public void worldMoveRestoresTheTileBehind() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        byte under = player.getCurrentlyOn();
        safeStepRight(game);
        assertEquals(51, player.getXPos());
        assertEquals(under, game.getWorld().getMap()[50][50]);
        assertEquals(11, game.getWorld().getMap()[50][51]);
        assertEquals(8, player.getCurrentlyOn());
    }

    @Test
    public void theWorldsEdgesLeadIntoANewProvinceOnTheOppositeSide() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        World world = game.getWorld();
        // Moving up from row 0 creates a new World and puts the player on row 99 in the same
        // column; the moves after it wrap down, left and right the same way.
        place(game, 37, 0);
        game.PlayerMoveUp();
        assertNotSame(world, game.getWorld());
        assertSame(game.getWorld(), game.getCurrentInstance());
        assertEquals(37, player.getXPos());
        assertEquals(99, player.getYPos());
        assertEquals(11, game.getWorld().getMap()[99][37]);

        game.PlayerMoveDown();
        assertEquals(37, player.getXPos());
        assertEquals(0, player.getYPos());

        // This place works on the new province, because the current instance is now that world.
        place(game, 0, 20);
        game.PlayerMoveLeft();
        assertEquals(99, player.getXPos());
        assertEquals(20, player.getYPos());

        game.PlayerMoveRight();
        assertEquals(0, player.getXPos());
        assertEquals(20, player.getYPos());
        assertEquals(11, game.getWorld().getMap()[20][0]);
    }

    @Test
    public void sitesAndPlainTilesEnterTheirInstanceAndTheEdgeLeadsBack() {
        Game game = new Game(true);
        World world = game.getWorld();
        // Each site type is looked up by its own world tile: 6 for villages, 9 for dungeons, 8 for
        // ruins.
        int[] at = site(game, world.getVillagePositionTable(), 6);
        assertTrue(game.GotoInstance(at[0], at[1]));
        assertTrue(game.getCurrentInstance() instanceof Village);

        // A new game for each site makes every entry start from the world, not from inside the
        // last instance.
        game = new Game(true);
        at = site(game, game.getWorld().getDungeonPositionTable(), 9);
        assertTrue(game.GotoInstance(at[0], at[1]));
        assertTrue(game.getCurrentInstance() instanceof Dungeon);
        assertEquals(10, game.getPlayer().getXPos());

        game = new Game(true);
        at = site(game, game.getWorld().getRuinPositionTable(), 8);
        assertTrue(game.GotoInstance(at[0], at[1]));
        assertTrue(game.getCurrentInstance() instanceof Ruin);

        game = new Game(true);
        world = game.getWorld();
        CombatInstance plain = enterPlain(game);
        assertTrue(plain instanceof PlainCombatInstance);
        // The entry point on the world is read while inside the plain; leaving over the plain's
        // left edge must put the player back there, on the plain tile 0 he entered from.
        int worldX = game.getWorldXPos();
        int worldY = game.getWorldYPos();
        place(game, 0, 50);
        game.PlayerMoveLeft();
        Player player = game.getPlayer();
        assertSame(world, game.getCurrentInstance());
        assertEquals(worldX, player.getXPos());
        assertEquals(worldY, player.getYPos());
        assertEquals(0, player.getCurrentlyOn());
        assertEquals(11, world.getMap()[worldY][worldX]);
    }

    @Test
    public void killingAMonsterPaysAndDropsItsItem() {
        Game game = new Game(true);
        CombatInstance plain = enterPlain(game);
        NPC target = loneMonster(plain);
        Player player = game.getPlayer();
        // High attack and strength make the kill likely within the 50 moves; moving right into the
        // monster is what attacks it.
        player.setAttackSkillLevel(100);
        player.setStrenghtLevel(100);
        place(game, target.getXPos() - 1, target.getYPos());
        for (int turn = 0; turn < 50 && target.getCurrentHealth() > 0; turn++) {
            game.PlayerMoveRight();
        }
        assertTrue(target.getCurrentHealth() <= 0);
        assertEquals(1, player.getMonstersKilled());
        assertEquals(target.getGold(), player.getGold());
        assertEquals(target.getExperianceGained(), player.getCurrentExp());
        for (NPC npc : plain.getNpcArray()) {
            assertNotSame(target, npc);
        }
        // another monster may step onto the drop at once
        assertSame(target.getNpcItem(), plain.GetItemsOnPosition(target.getXPos(), target.getYPos()));
    }

    @Test
    public void theMonsterThatKillsThePlayerBecomesTheTarget() {
        Game game = new Game(true);
        CombatInstance plain = enterPlain(game);
        NPC killer = loneMonster(plain);
        place(game, killer.getXPos() - 1, killer.getYPos());
        Player player = game.getPlayer();
        // With one hitpoint the first hit that lands kills; the round limit keeps the loop finite
        // if no hit lands.
        player.setCurrentHitpoints(1);
        for (int round = 0; round < 500 && player.getCurrentHitpoints() > 0; round++) {
            game.BattleMonsterRound();
        }
        assertTrue(player.getCurrentHitpoints() <= 0);
        assertSame(killer, game.getCurrentTarget());
    }

    @Test
    public void itemsArePickedUpDroppedEquippedAndUsed() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        InventoryArray inventory = player.getInventory();

        // an equipped potion heals at the start of the next move
        // the start items are the sword, then the drink
        game.EquipItem(1, 1);
        player.setCurrentHitpoints(10);
        safeStepRight(game);
        assertEquals(12, player.getCurrentHitpoints());
        assertEquals(19, inventory.getEquipedArray()[1].getUses());

        // equipping the sword adds its effects, de-equipping takes them off again
        Item sword = inventory.GetAll()[0];
        // The inventory count drops to 0 because the drink already left it; the sword adds 2 to
        // both strength and attack skill.
        game.EquipItem(0, 0);
        assertSame(sword, inventory.getEquipedArray()[0]);
        assertEquals(0, inventory.getCurrentArrayItems());
        assertEquals(2, inventory.getStrenghtEffect());
        assertEquals(2, inventory.getAttackSkillEffect());
        game.DeEquipItem(0);
        assertNull(inventory.getEquipedArray()[0]);
        assertEquals(1, inventory.getCurrentArrayItems());
        assertEquals(0, inventory.getStrenghtEffect());

        // FIRE on tile 5 picks the item up, D drops it back; a dungeon always holds items
        player.setStrenghtLevel(100);
        int[] at = site(game, game.getWorld().getDungeonPositionTable(), 9);
        game.GotoInstance(at[0], at[1]);
        CombatInstance dungeon = (CombatInstance) game.getCurrentInstance();
        at = find(dungeon.getMap(), 5);
        place(game, at[0], at[1]);
        Item item = dungeon.GetItemsOnPosition(at[0], at[1]);
        int onMap = dungeon.GetNumberOfItems();
        // The pickup takes the item off the map, adds it to the inventory, and the player then
        // stands on the tile that was under the item.
        game.GetItemFromInstance(at[0], at[1]);
        assertEquals(2, inventory.getCurrentArrayItems());
        assertEquals(onMap - 1, dungeon.GetNumberOfItems());
        assertEquals(1, player.getItemsPickedUp());
        assertEquals(item.getCurrentlyOn(), player.getCurrentlyOn());
        // The picked item's inventory index is not assumed, only looked up.
        int index = inventory.GetAll()[0] == item ? 0 : 1;
        assertTrue(game.DropItem(index));
        assertEquals(1, inventory.getCurrentArrayItems());
        assertEquals(onMap, dungeon.GetNumberOfItems());
        assertEquals(5, player.getCurrentlyOn());
        // After the drop the tile under the player holds an item again, so a second drop there
        // must fail.
        assertFalse("one item a tile", game.DropItem(0));
    }

    @Test
    public void aValuableIsWorthATableValueWhateverItsStats() {
        ItemGenerator generator = new ItemGenerator();
        int negative = 0;
        int worthless = 0;
        // The loop counts only valuables (type 2) whose six effects sum below zero, until 50 are
        // seen; 10 or more worth 0 would mean the value follows the stats.
        while (negative < 50) {
            Item item = generator.GenerateRandomItem(10, false);
            int stats = item.getStrenghtEffect() + item.getIntelligenceEffect() + item.getAttackSkillEffect()
                    + item.getDefenceSkillEffect() + item.getHealthEffect() + item.getDefenceEffect();
            if (item.getType() == 2 && stats < 0) {
                negative++;
                worthless += item.getValue() == 0 ? 1 : 0;
            }
        }
        // the table itself gives 0 in about 1 of 250 draws
        assertTrue(worthless < 10);
    }

    @Test
    public void removingAnEmptySlotLeavesTheCount() {
        InventoryArray inventory = new InventoryArray(10);
        inventory.AddItem(new Item());
        inventory.AddItem(new Item());
        // The second removal at index 0 must find an empty slot and change nothing, leaving one
        // item.
        inventory.RemoveItem(0);
        inventory.RemoveItem(0);
        assertEquals(1, inventory.getCurrentArrayItems());
        assertEquals(1, inventory.GetAll().length);
    }

    @Test
    public void aSkillPointRaisesTheChosenStat() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        short points = player.getUndividedSkillpoints();
        int strength = player.getStrenghtLevel();
        int intelligence = player.getIntelligenceLevel();
        // Choice 0 raises strength and choice 4 intelligence, each costing one undivided point.
        game.AddSkillPoints(0);
        game.AddSkillPoints(4);
        assertEquals(strength + 1, player.getStrenghtLevel());
        assertEquals(intelligence + 1, player.getIntelligenceLevel());
        assertEquals(points - 2, player.getUndividedSkillpoints());
    }

    @Test
    public void sellingAndRestingWorkInAVillageOnly() {
        Game game = new Game(true);
        Player player = game.getPlayer();
        player.setCurrentHitpoints(1);
        // Outside a village Rest returns false and the hitpoints stay at 1.
        assertFalse(game.Rest());
        assertEquals(1, player.getCurrentHitpoints());

        int[] at = site(game, game.getWorld().getVillagePositionTable(), 6);
        game.GotoInstance(at[0], at[1]);
        Village village = (Village) game.getCurrentInstance();
        NPC villager = null;
        for (NPC npc : village.getNpcArray()) {
            // The villager's left neighbour must not be 9, so the player is not placed onto
            // another villager.
            if (npc != null && npc.getXPos() > 1 && village.getMap()[npc.getYPos()][npc.getXPos() - 1] != 9) {
                villager = npc;
                break;
            }
        }
        assertNotNull(villager);
        place(game, villager.getXPos() - 1, villager.getYPos());
        assertTrue(game.GetConversationPartners().length > 0);
        Item item = player.getInventory().GetAll()[0];
        // Selling pays the item's value into the 0 gold of a new game and removes it, so the other
        // start item moves to index 0.
        game.SellItem(0);
        assertEquals(item.getValue(), player.getGold());
        assertEquals(1, player.getInventory().getCurrentArrayItems());
        assertNotSame(item, player.getInventory().GetAll()[0]);

        assertTrue(game.Rest());
        assertEquals(player.getMaxHitPoints(), player.getCurrentHitpoints());
    }
}
