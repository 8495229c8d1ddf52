package GameFiles;

import static org.junit.Assert.*;

import GameFiles.Character.Player;
import GameFiles.Generators.TerrainGenerator;
import GameFiles.Instances.CombatInstance;
import GameFiles.Instances.Dungeon;
import GameFiles.Instances.Ruin;
import GameFiles.Instances.Village;
import GameFiles.NPCS.NPC;

import org.junit.Test;

/**
 * The monsters, villagers and exits of generated instances.
 */
public class InstancesTest {

    /**
     * One generator with 100 by 100 maps serves every test.
     */
    private final TerrainGenerator generator = new TerrainGenerator(100, 100);

    /** A player standing on a tile of the instance, stamped as Game stamps him. */
    private static Player stand(CombatInstance instance, int x, int y) {
        // The player is only stamped on the map, not added to the instance's NPCs.
        Player player = new Player((short) x, (short) y);
        player.setCurrentlyOn(instance.getMap()[y][x]);
        instance.getMap()[y][x] = 11;
        return player;
    }

    /** Every monster stands on its own tile 4, and every tile 4 holds one. */
    private static void assertMonstersMatchTheirTiles(CombatInstance instance) {
        byte[][] map = instance.getMap();
        int monsters = 0;
        for (NPC npc : instance.getNpcArray()) {
            if (npc != null) {
                monsters++;
                assertEquals(4, map[npc.getYPos()][npc.getXPos()]);
            }
        }
        int tiles = 0;
        for (byte[] row : map) {
            for (byte tile : row) {
                tiles += tile == 4 ? 1 : 0;
            }
        }
        assertEquals(monsters, tiles);
    }

    @Test
    public void combatMonstersNeverShareATile() {
        // Placement is random, so many instances are tried.
        for (int i = 0; i < 100; i++) {
            CombatInstance plain = generator.GeneratePlainCombatInstance(1);
            assertMonstersMatchTheirTiles(plain);
            int[] free = GameTest.find(plain.getMap(), 0);
            Player player = stand(plain, free[0], free[1]);
            for (int turn = 0; turn < 5; turn++) {
                plain.MoveNPC(player);
            }
            assertMonstersMatchTheirTiles(plain);
        }
    }

    @Test
    public void theDungeonExitOutlastsTheMonstersFirstMoves() {
        int dungeons = 0;
        while (dungeons < 20) {
            byte[][] data = generator.GenerateDungeon();
            // only dungeons with a room over the exit at (12,12), where monsters can stand on it
            boolean overExit = false;
            for (int k = 1; k < data.length; k++) {
                overExit |= data[k][1] == 11 && Math.abs(data[k][0] % 100 / 10) > 2 && Math.abs(data[k][0] % 10) > 2;
            }
            if (!overExit) {
                continue;
            }
            // Draws dungeons until 20 qualify; the others are skipped uncounted.
            dungeons++;
            Dungeon dungeon = generator.ReconstructDungeon(1, data, (byte) 100);
            Player player = stand(dungeon, 10, 10);
            // One round of monster moves before the exit is checked.
            dungeon.MoveNPC(player);
            // a monster may stand on an item, which may lie on the exit
            byte exit = dungeon.getMap()[12][12];
            // Unwraps the layers in order: a monster over an item over the exit, each keeping the
            // tile under it.
            if (exit == 4) {
                exit = dungeon.GetNPCOn(12, 12).getCurrentlyOn();
            }
            if (exit == 5) {
                exit = dungeon.GetItemsOnPosition(12, 12).getCurrentlyOn();
            }
            assertEquals(3, exit);
        }
    }

    @Test
    public void aRuinDescribesThePlayersTile() {
        Ruin ruin = generator.ReconstructRuin(1, generator.GenerateRuin(), (byte) 100);
        assertEquals("Yourself", ruin.getSymbolDescription((byte) 11, 0, 0));
    }

    @Test
    public void villagersOnTheBorderMoveWithoutFault() {
        for (int i = 0; i < 10; i++) {
            Village village = generator.ReconstructVillage(generator.GenerateVillage());
            byte[][] map = village.getMap();
            // The first villager is moved to the corner (0,0) and walled by 2 on its right and
            // below, so any move it tries looks past the map border.
            NPC villager = village.getNpcArray()[0];
            // the villager moves to the corner, walled in on its right and below
            map[villager.getYPos()][villager.getXPos()] = villager.getCurrentlyOn();
            villager.setXPos((short) 0);
            villager.setYPos((short) 0);
            villager.setCurrentlyOn(map[0][0]);
            map[0][0] = 9;
            map[0][1] = 2;
            map[1][0] = 2;
            Player player = stand(village, 5, 5);
            // a look past the border throws ArrayIndexOutOfBoundsException
            for (int turn = 0; turn < 30; turn++) {
                // The test passes if 30 turns raise no exception.
                village.MoveNPC(player);
            }
        }
    }
}
