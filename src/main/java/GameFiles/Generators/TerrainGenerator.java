/*
 * Builds every tile grid the game uses: the world map with its town, dungeon, ruin and void
 * markers, plus the local maps of villages, dungeons, ruins and terrain-themed combat areas. Sites
 * are stored compactly as layouts, which are arrays of two-byte rows whose digits encode a room's
 * size and start. GenerateVillage, GenerateDungeon and GenerateRuin make these layouts,
 * GenerateMap keeps them as previews with a summed ID, and the Reconstruct methods expand them
 * into grids. All builders share the map field and the Random r. Each local builder allocates map,
 * lets helpers such as AddRoom, DrawDungeonRoom or PlaceTerrainObject draw into it, places any
 * items, monsters or villagers last, and then hands the grid to its result object. Room outlines,
 * IDs and names follow from a layout alone, while scatter, spawns and item choices come from r.
 */
package GameFiles.Generators;

import GameFiles.Instances.DesertCombatInstance;
import GameFiles.Instances.Dungeon;
import GameFiles.Instances.ForestCombatInstance;
import GameFiles.Instances.LakeCombatInstance;
import GameFiles.Instances.MountainCombatInstance;
import GameFiles.Instances.PlainCombatInstance;
import GameFiles.Instances.Ruin;
import GameFiles.Instances.SwampCombatInstance;
import GameFiles.Instances.Village;
import GameFiles.Instances.World;
import GameFiles.Items.Item;
import GameFiles.NPCS.Monster;
import GameFiles.NPCS.NPC;

import java.util.Date;
import java.util.Random;

public class TerrainGenerator
{


    /**
     * Working grid shared by every builder and helper, indexed as map[y][x]. Each builder
     * allocates it first. Every builder except GenerateMap hands it to its result and then sets it
     * to null, so helpers such as AddRoom or GenerateWalls only work while a builder is running.
     */
    private byte[][] map;
    private int worldSizeX;
    private int worldSizeY;
    /**
     * Single unseeded source for all layouts, scatter, patch growth and placements, so two runs
     * give different worlds.
     */
    private Random r;


    public TerrainGenerator(int x, int y)
    {
        r = new Random();
        worldSizeX = x;
        worldSizeY = y;

        // Both sizes end at 100 whatever x and y were; GenerateMap reads these two fields to size
        // the world map.
        worldSizeX = 100;
        worldSizeY = 100;
    }


    /**
     * Returns the grid left by GenerateMap. After any other builder has run it returns null,
     * because those builders clear the field.
     */
    public byte[][] GetMap()
    {
        return map;
    }


    /**
     * With random set, each of the five terrain chances is drawn from 0 to 79 and density stays
     * 45; otherwise a fixed mix is used.
     */
    public World GenerateMap(boolean random)
    {
        if (random)
        {
            int[] args = new int[5];
            args[0] = r.nextInt(80);
            args[1] = r.nextInt(80);
            args[2] = r.nextInt(80);
            args[3] = r.nextInt(80);
            args[4] = r.nextInt(80);



            return GenerateMap(args[0], args[1], args[2], args[3], args[4], 45);
        }
        else
        {
            return GenerateMap(60, 60, 60, 40, 55, 45);
        }
    }


    /**
     * The five chances are passed to GenerateTerrain in order, becoming the chances for tile
     * types 1 to 5. Density must stay below 100, since the site count divides by (100 - density).
     */
    public World GenerateMap(int plains, int forest, int mountain, int lake, int swamp, int density)
    {
        // At the fixed 100 by 100 size this is a new grid of 0 cells, replacing any earlier one.
        map = new byte[worldSizeY][worldSizeX];


        Date d0 = new Date();



        // Terrain goes in first so that the site markers written below overwrite it;
        // PlaceTerrainObject only grows into cells that are still 0, so terrain could not cover a
        // marker anyway.
        GenerateTerrain(plains, forest, mountain, lake, swamp);


        int ruinsCount = 0;
        int townCount = 0;
        int dungeonCount = 0;
        int voidCount = 0;



        // The roll count is width times height over (100 - density); at 100 by 100 with density 45
        // that is 10000 / 55 = 181 by integer division. Each roll makes a town for 0 to 19, a
        // dungeon for 20 to 69 and a ruin for 70 to 99, so the split is about 20, 50 and 30
        // percent.
        for (int k = 0; k < (map[0].length * map.length / (100 - density)); k++)
        {
            int roll = r.nextInt(100);

            if (roll < 20)
            {
                townCount++;
            }


            if (roll >= 20 && roll < 70)
            {
                dungeonCount++;
            }

            if (roll >= 70 && roll < 100)
            {
                ruinsCount++;
            }
        }



        // Each location row holds x, y, the layout's ID from GenerateID and the value 100. The
        // matching preview slot is replaced by the layout itself, so its starting [21][2] shape is
        // not kept.
        short[][] townLocations = new short[townCount][4];
        byte[][][] townPreviews = new byte[townCount][21][2];

        for (int k = 0; k < townCount; k++)
        {
            short xrn = (short) r.nextInt(map[0].length);
            short yrn = (short) r.nextInt(map.length);


            // Towns are marked 6. Coordinates may repeat, and a later town, dungeon, ruin or void
            // on the same cell replaces this marker while both location rows remain.
            map[yrn][xrn] = 6;

            townLocations[k][0] = xrn;
            townLocations[k][1] = yrn;

            byte[][] data = GenerateVillage();
            townLocations[k][2] = GenerateID(data);
            townLocations[k][3] = 100;

            townPreviews[k] = data;
        }


        short[][] dungeonLocations = new short[dungeonCount][4];
        byte[][][] dungeonPreviews = new byte[dungeonCount][21][2];

        for (int k = 0; k < dungeonCount; k++)
        {
            short xrn = (short) r.nextInt(map[0].length);
            short yrn = (short) r.nextInt(map.length);


            // Dungeons are marked 9, over any town already on the cell.
            map[yrn][xrn] = 9;

            dungeonLocations[k][0] = xrn;
            dungeonLocations[k][1] = yrn;

            byte[][] data = GenerateDungeon();
            dungeonLocations[k][2] = GenerateID(data);
            dungeonLocations[k][3] = 100;

            dungeonPreviews[k] = data;
        }



        short[][] ruinsLocations = new short[ruinsCount][4];
        byte[][][] ruinsPreviews = new byte[ruinsCount][21][2];

        for (int k = 0; k < ruinsCount; k++)
        {
            short xrn = (short) r.nextInt(map[0].length);
            short yrn = (short) r.nextInt(map.length);


            // Ruins are marked 8, over any town or dungeon already on the cell.
            map[yrn][xrn] = 8;

            ruinsLocations[k][0] = xrn;
            ruinsLocations[k][1] = yrn;

            byte[][] data = GenerateRuin();
            ruinsLocations[k][2] = GenerateID(data);
            ruinsLocations[k][3] = 100;

            ruinsPreviews[k] = data;
        }



        // The bound r.nextInt(map.length / 5), here 0 to 19, is rolled again at every check, so
        // the loop ends at the first check whose roll is not above k. Each pass that does run
        // places a void tile 10 half the time.
        for (int k = 0; k < r.nextInt(map.length / 5); k++)
        {
            int roll = r.nextInt(100);

            if (roll < 50)
            {
                short xrn = (short) r.nextInt(map[0].length);
                short yrn = (short) r.nextInt(map.length);


                map[yrn][xrn] = 10;
                voidCount++;
            }
        }



        // The site counts and the running time in milliseconds go to standard output.
        System.out.println("Towns: " + townCount);
        System.out.println("Dungeon: " + dungeonCount);
        System.out.println("Ruin: " + ruinsCount);
        System.out.println("Void: " + voidCount);
        System.out.println("Total: " + (townCount + dungeonCount + ruinsCount + voidCount));

        Date d1 = new Date();
        System.out.println("Running time Bas : " + (d1.getTime() - d0.getTime()));

        // The world gets ID 0 and a name built from a fresh village layout that is used for
        // nothing else.
        return new World((short)0, map, townPreviews, townLocations, dungeonPreviews, dungeonLocations, ruinsPreviews, ruinsLocations, RebuildName(GenerateVillage()));
    }


    /**
     * Makes map.length * map[0].length / 25 attempts, which is 400 on a 100 by 100 map. Each
     * attempt picks one of tile types 1 to 5 evenly and starts a patch with probability chance /
     * 100, and then PlaceTerrainObject rolls again. With chance 60, a given attempt seeds a patch
     * about 0.6 * 0.61, or 37 percent, of the time; a chance of 0 never seeds.
     */
    private void GenerateTerrain(int treeChance,int bushChance,int grassChance,int rockChance,int sandChance)
    {
        for (int k = 0; k < (map[0].length * map.length / 25); k++)
        {
            switch (r.nextInt(5))
            {
                case 0:
                    if (r.nextInt(100) < treeChance)
                    {
                        PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte) 1, treeChance);
                    }
                    break;

                case 1:

                    if (r.nextInt(100) < bushChance)
                    {
                        PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte) 2, bushChance);
                    }

                    break;

                case 2:
                    if (r.nextInt(100) < grassChance)
                    {
                        PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte) 3, grassChance);
                    }
                    break;
                case 3:
                    if (r.nextInt(100) < rockChance)
                    {
                        PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte) 4, rockChance);
                    }
                    break;
                case 4:
                    if (r.nextInt(100) < sandChance)
                    {
                        PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte) 5, sandChance);
                    }
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Grows a patch recursively. A call succeeds when r.nextInt(100) <= chance and the cell is
     * still 0; it then writes the type and tries all eight neighbours with chance lowered by 2.
     * Nonzero cells, including earlier patches, stop growth. Once chance drops below 0 no roll can
     * pass, so starting from 30 the recursion runs at most sixteen levels (30, 28, ..., 0), and
     * even at 0 it passes 1 time in 100.
     */
    private void PlaceTerrainObject(int x, int y, byte type, int chance)
    {
        if (r.nextInt(100) <= chance)
        {
            if(map[y][x] == 0)
            {
                map[y][x] = type;

                // Neighbours are tried in this order: the three with y + 1, the three with y - 1,
                // then x + 1 and x - 1. Each guard keeps the recursion inside the grid.
                if (x > 0 && y < (map.length - 1))
                {
                    PlaceTerrainObject(x - 1, y + 1, type, chance - 2);
                }
                if (x < (map[0].length - 1) && y < (map.length - 1))
                {
                    PlaceTerrainObject(x + 1, y + 1, type, chance - 2);
                }
                if (y < (map.length - 1))
                {
                    PlaceTerrainObject(x, y + 1, type, chance - 2);
                }



                if (x > 0 && y > 0)
                {
                    PlaceTerrainObject(x - 1, y - 1, type, chance - 2);
                }
                if (x < (map[0].length - 1) && y > 0)
                {
                    PlaceTerrainObject(x + 1, y - 1, type, chance - 2);
                }
                if (y > 0)
                {
                    PlaceTerrainObject(x, y - 1, type, chance - 2);
                }




                if (x < (map[0].length - 1))
                {
                    PlaceTerrainObject(x + 1, y, type, chance - 2);
                }
                if (x > 0)
                {
                    PlaceTerrainObject(x - 1, y, type, chance - 2);
                }
            }

        }
        else
        {
            return;
        }
     }


    /**
     * Builds a seven-letter name from column 0 of the first seven rows, so data needs at least
     * seven rows; every layout generator here makes ten or more. Letters alternate between vowel
     * and consonant, and only the first is upper case. Example: data[0][0] = -57 is odd, so a
     * consonant comes first at index 57 % 19 = 0, giving 'B'; a next row of 36 then gives vowel
     * index 36 % 5 = 1, giving 'e'.
     */
    private String RebuildName(byte[][] data)
    {
        char[] vowels = {'A', 'E', 'I', 'O', 'U', 'Y'};
        char[] consonants = {'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Z'};
        int v = 0;
        String name = "";

        // Java's % keeps the sign of the dividend, so -57 % 2 is -1 and a negative odd value also
        // counts as odd.
        if (data[0][0] % 2 == 0)
        {
            v = 1;
        }


        for (int k = 0; k < 7; k++)
        {
            if (v != 0)
            {
                if (k == 0)
                {
                    // Math.abs is needed because size values in many rows are negated; without it
                    // the remainder could be negative and the index out of range.
                    name += vowels[Math.abs(data[k][0]) % (vowels.length - 1)];
                }
                else
                {
                    name += Character.toLowerCase(vowels[Math.abs(data[k][0]) % (vowels.length - 1)]);
                }
            }
            else
            {


                if (k == 0)
                {
                    name += consonants[Math.abs(data[k][0]) % (consonants.length - 1)];
                }
                else
                {
                    name += Character.toLowerCase(consonants[Math.abs(data[k][0]) % (consonants.length - 1)]);
                }
            }

            if (v == 0)
            {
                v = 1;
            }
            else
            {
                v = 0;
            }
        }


        return name;
    }


    /**
     * Rebuilds a village on its own 80 by 80 grid from a GenerateVillage layout. Random tiles 7
     * and 8 are scattered first; each layout row then draws a room and a rotated second room, and
     * villagers are generated per row and dropped at random cells marked 9. The rooms, ID and name
     * depend on data alone, while the scatter and villager positions come from r.
     */
    public Village ReconstructVillage(byte[][] data)
    {
        NPCGenerator ng = new NPCGenerator();
        map = new byte[80][80];
        byte density = (byte)(r.nextInt(20) + 10);
        int v = 0;


        for (int k = 0; k < data.length; k++)
        {
            // Sizes the villager array from each row's (a + b) % 3 + 1. Java's remainder can be -2
            // here, giving -1, which Math.abs turns into 1 while the placing loop below runs zero
            // times for that row. The array can therefore be longer than needed, and the extra
            // slots, plus the one added next, stay null. Example: row {-57, 34} gives -23 % 3 =
            // -2, which is counted as 1 but generates no villager.
            v += Math.abs(((data[k][0] + data[k][1]) % 3) + 1);
        }

        NPC[] npcs = new NPC[v + 1];
        // v is reused from here on as the write index into npcs.
        v = 0;





        // Makes (80 * 80 / 100) * density = 64 * density writes, 640 to 1856 for density 10 to 29.
        // Rolls above 20, about 79 percent, write 7 and the rest write 8; cells may be hit more
        // than once.
        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            if (r.nextInt(100) > 20)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 7;
            }
            else
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 8;
            }
        }



        for (int k = 0; k < data.length; k++)
        {
            // Column 0 holds width and height as its tens and units digits; column 1 holds the
            // start, with the tens digit times 10 for x and the units digit times 10 for y.
            // Example: {-57, 34} gives width 5, height 7 and start (30, 40). abs drops the sign,
            // which AddRoom reads only to choose the fill style.
            byte width = (byte) Math.abs(data[k][0] % 100 / 10);
            byte height = (byte) Math.abs(data[k][0] % 10);
            byte startX = (byte) ((data[k][1] % 100) / 10 * 10);
            byte startY = (byte) ((data[k][1] % 10) * 10);


            AddRoom(width, height, startX, startY, data[k][0], true);


            // The second room swaps width and height and is shifted according to height % 3: left
            // by height, up by width (each clamped at 0), or right by height - 1 when that stays
            // inside the grid. For width 5 and height 7, 7 % 3 = 1, so the second room is 7 wide
            // and 5 tall and starts at (30, 35).
            if (height % 3 == 0)
            {
                startX -= height;
                if (startX < 0)
                {
                    startX = 0;
                }
            }
            else if (height % 3 == 1)
            {
                startY -= width;
                if (startY < 0)
                {
                    startY = 0;
                }
            }
            else if (height % 3 == 2)
            {
                if (startX + height - 1 < map[0].length)
                {
                    startX += height - 1;
                }
            }



            // main is false here, so a nonnegative row gets its door from AddRoom's second set of
            // rules.
            AddRoom(height, width, startX, startY, data[k][0], false);


            // Same count expression as the sizing loop but without Math.abs, so a negative value
            // gives no villagers for this row and at most three are made. t + 1, from 1 to 3, is
            // passed to GenerateVillager.
            for (int t = 0; t < ((data[k][0] + data[k][1]) % 3) + 1; t++)
            {
                npcs[v] = ng.GenerateVillager(data[k], t + 1);
                v++;
            }
        }



        for (int k = 0; k < npcs.length; k++)
        {
            if (npcs[k] != null)
            {
                // r.nextInt(25 + (80 - 50)) is r.nextInt(55), so villagers stand at x and y from 0
                // to 54. Each one records the tile beneath it before that cell becomes 9, so a
                // villager drawn onto another's cell records 9.
                int xrn = r.nextInt(25 + (map[0].length-50));
                int yrn = r.nextInt(25 + (map.length-50));

                npcs[k].setXPos((short)xrn);
                npcs[k].setYPos((short)yrn);

                npcs[k].setCurrentlyOn(map[yrn][xrn]);
                map[npcs[k].getYPos()][npcs[k].getXPos()] = 9;
            }

        }

        // The grid goes to the village and the field is cleared, so later builders drawing into
        // map do not write into this grid.
        byte[][] m = map;
        map = null;

        return new Village(GenerateID(data), m, RebuildName(data), npcs, new Item[0]);
    }


    /**
     * Sums every cell of data into a short, so identical layouts always get the same ID, but
     * different layouts may share one. Example: rows {-57, 34} and {46, 21} give -57 + 34 + 46 +
     * 21 = 44. The += narrows to short at each step, so a total outside the short range would
     * wrap.
     */
    private short GenerateID(byte[][] data)
    {
        short sum = 0;

        for(int k = 0; k < data.length; k++)
        {
            for (int c = 0; c < data[0].length; c++)
            {
                sum+= data[k][c];
            }
        }

        return sum;
    }


    /**
     * Makes a layout of 10 to 18 rooms, since min and max are each 5 to 9. Each size is two random
     * digits joined as text and parsed, so "5" and "7" become 57, meaning width 5 and height 7.
     * The first min rows use digits 3 to 8 and are negated, which AddRoom draws as a filled block;
     * the rest use digits 3 to 6 and stay positive, drawn as bordered rooms with a door. Each
     * start joins two digits from 1 to 6, giving x and y from 10 to 60 once decoded.
     */
    public byte[][] GenerateVillage()
    {
        int rooms;
        int max = r.nextInt(5) + 5;
        int min = r.nextInt(5) + 5;

        rooms = max + min;




        byte[][] data = new byte[rooms][2];

        String size, size2;
        String xStart, yStart;

        for (int k = 0; k < min; k++)
        {
            // r.nextInt(6) + 3 is added before "" is appended, so size is one digit from 3 to 8;
            // the largest joined value, 88, still fits in a byte.
            size = r.nextInt(6) + 3 + "";
            size2 = size + (r.nextInt(6) + 3);
            data[k][0] = (byte)(-Byte.parseByte(size2));

            xStart = r.nextInt(6) + 1 + "";
            yStart = xStart + (r.nextInt(6) + 1);
            data[k][1] = Byte.parseByte(yStart);
        }

        for (int k = min; k < max + min; k++)
        {
            size = r.nextInt(4) + 3 + "";
            size2 = size + (r.nextInt(4) + 3);
            data[k][0] = Byte.parseByte(size2);

            xStart = r.nextInt(6) + 1 + "";
            yStart = xStart + (r.nextInt(6) + 1);
            data[k][1] = Byte.parseByte(yStart);
        }




        return data;
    }


    /**
     * Draws an inclusive rectangle from (startX, startY) to (startX + width, startY + height), so
     * width 5 covers six columns. If flip is nonnegative, a border of 2 surrounds cells of 1 and
     * then gets a door 6. If flip is negative, every cell gets 3, 4 or 10 according to (width +
     * height) % 3, and there is no door. No bounds are checked here; village starts of at most 60
     * plus sizes of at most 8 stay within 80.
     */
    private void AddRoom(byte width, byte height, int startX, int startY, byte flip, boolean main)
    {
        // Fill the room area
        for (int b = startY; b <= height + startY; b++)
        {
            for (int c = startX; c <= width + startX; c++)
            {
                if (flip >= 0)
                {
                    if(b == startY || b == startY + height)
                    {
                        map[b][c] = 2;
                    }
                    else if(c == startX || c == startX + width)
                    {
                        map[b][c] = 2;
                    }
                    else
                    {
                        map[b][c] = 1;
                    }
                }
                else
                {
                    if((width+height)%3 == 0)
                    {
                        map[b][c] = 3;
                    }
                    if((width+height)%3 == 1)
                    {
                        map[b][c] = 4;
                    }
                    if((width+height)%3 == 2)
                    {
                        map[b][c] = 10;
                    }

                }
            } // END FOR COLLUMNS
        } // END FOR ROW

        // Place an opening in the room's wall
        if (main && flip >= 0)
        {
            // A main room's door goes on the bottom wall at mid-width when width and height have
            // the same remainder mod 3. Otherwise width % 3 selects the left, top or right wall at
            // its midpoint. Example: width 5 and height 7 have remainders 2 and 1, so the door
            // goes on the right wall at row startY + 3.
            if (height%3 == width%3)
            {
                map[startY + height][startX + width/2] = 6;
            }
            else if (width%3 == 0)
            {
                map[startY + height/2][startX] = 6;
            }
            else if (width%3 == 1)
            {
                map[startY ][startX + width/2] = 6;
            }
            else if (width%3 == 2)
            {
                map[startY + height/2][startX + width] = 6;
            }
        }
        else if(flip >=0)
        {
            // A second room's door goes on the right, bottom or left wall according to width % 3,
            // and moves one cell back from the midpoint when the half-size equals the other
            // dimension. Example: a rotated room 7 wide and 5 tall has 7 % 3 = 1, and width / 2 =
            // 3 is not 5, so the door sits on the bottom wall at column startX + 3.
            if (width % 3 == 0)
            {
                if (height/2 == width)
                {
                    map[startY + height/2 - 1][startX + width] = 6;
                }
                else
                {
                    map[startY + height/2][startX + width] = 6;
                }
            }
            if (width % 3 == 1)
            {
                if (width/2 == height)
                {
                    map[startY + height][startX + width/2 - 1] = 6;
                }
                else
                {
                    map[startY + height][startX + width/2] = 6;
                }
            }
            if (width % 3 == 2)
            {
                if (height/2 == width)
                {
                    map[startY + height/2 - 1][startX] = 6;
                }
                else
                {
                    map[startY + height/2][startX] = 6;
                }
            }
        }
    }


    /**
     * Makes a dungeon layout of 11 to 30 rows. Row 0 is fixed at {33, 11}, a 3 by 3 room starting
     * at (10, 10), which ReconstructDungeon passes to PlaceDungeonEntrance. The other rows use
     * size digits 2 to 8, always negated, and start digits 1 to 8, so starts range from 10 to 80.
     */
    public byte[][] GenerateDungeon()
    {
        int rooms;
        int max = r.nextInt(20) + 11;

        rooms =  max;

        byte[][] data = new byte[rooms][2];

        String size, size2;
        String xStart, yStart;

        data[0][0] = 33;
        data[0][1] = 11;

        for (int k = 1; k < rooms; k++)
        {
            size = r.nextInt(7) + 2 + "";
            size2 = size + (r.nextInt(7) + 2);
            data[k][0] = (byte)(-Byte.parseByte(size2));

            xStart = r.nextInt(8) + 1 + "";
            yStart = xStart + (r.nextInt(8) + 1);
            data[k][1] = Byte.parseByte(yStart);
        }

        return data;
    }


    /**
     * The stages must run in this order. Rooms are drawn first, then corridors link consecutive
     * rooms and close the loop back to room 0. Walls go around the floor next, then the entrance.
     * Items and monsters come last so they land on finished tiles, and one placed on the entrance
     * keeps it as the tile it stands on.
     */
    public Dungeon ReconstructDungeon(int level, byte[][] data, byte filled)
    {
        // A fresh 100 by 100 grid; rooms and corridors are drawn as 1, and GenerateWalls borders
        // them with 2.
        map = new byte[100][100];

        for (int k = 0; k < data.length; k++)
        {
            DrawDungeonRoom(data[k]);
        }

        int c;
        for (c = 0; c < data.length - 1; c++)
        {
            DrawDungeonCorridor(data[c], data[c+1]);
        }


        // After the loop c equals data.length - 1, so this call links the last room back to room 0
        // and closes the rooms into a loop.
        DrawDungeonCorridor(data[c], data[0]);


        GenerateWalls();



        PlaceDungeonEntrance( data[0] );

        // filled sets how many items and monsters are made; with 20, for example, SetDungeonItems
        // sizes its array at 9 to 25.
        Item[] items = SetDungeonItems(level, data, filled);
        NPC[] npcs = SetDungeonMonsters(level, data, filled);

        byte[][] m = map;
        map = null;
        return new Dungeon(GenerateID(data), m, RebuildName(data), npcs, items );
    }


    /**
     * Decodes a row the same way as ReconstructVillage, but fills width * 2 by height * 2 cells
     * with 1 from the start. Cells from index map.length - 2 onward are skipped, so no room
     * reaches the last two rows or columns. Example: {33, 11} fills a 6 by 6 block at x and y from
     * 10 to 15.
     */
    private void DrawDungeonRoom(byte[] data)
    {

        byte width = (byte) Math.abs(data[0] % 100 / 10);
        byte height = (byte) Math.abs(data[0] % 10);
        byte startX = (byte) ((data[1] % 100) / 10 * 10);
        byte startY = (byte) ((data[1] % 10) * 10);


        for(int b = 0; b < height * 2; b++)
        {
            if(startY + b < map.length-2)
            {
                for (int c = 0; c < width * 2; c++)
                {
                    if(startX + c < map[0].length-2)
                    {
                        map[startY + b][startX + c] = 1;
                    }
                }
            }
        }

    }

    /**
     * Joins the centre points (start + size / 2) of two rooms with cells of 1: first along the
     * first centre's column, then along one row. The vertical leg stops one row before the target
     * centre row and leaves change on the last row it wrote, which the horizontal leg then
     * follows; the horizontal leg likewise stops one column short. For room sizes of 2 and up,
     * that row and column still lie inside the target room's doubled area. Example: from {33, 11},
     * centre (11, 11), to {-57, 34}, centre (32, 43), column 11 gets rows 11 to 42, and row 42
     * gets columns 11 to 31, meeting the room that spans x 30 to 39 and y 40 to 53.
     */
    private void DrawDungeonCorridor(byte[] data, byte[] data2)
    {

        byte width = (byte) Math.abs(data[0] % 100 / 10);
        byte height = (byte) Math.abs(data[0] % 10);
        byte startX = (byte) ((data[1] % 100) / 10 * 10);
        byte startY = (byte) ((data[1] % 10) * 10);

        int startX2 = startX + width / 2;
        int startY2 = startY + height / 2;


        byte width2 = (byte) Math.abs(data2[0] % 100 / 10);
        byte height2 = (byte) Math.abs(data2[0] % 10);
        byte startX3 = (byte) ((data2[1] % 100) / 10 * 10);
        byte startY3 = (byte) ((data2[1] % 10) * 10);

        int startX4 = startX3 + width2 / 2;
        int startY4 = startY3 + height2 / 2;

        int change = startY2;
        for(int b = 0; b < Math.abs(startY2 - startY4); b++)
        {
            if(startY2 - startY4 < 0)
            {
                map[startY2 + b][startX2] = 1;
                change = startY2 + b;
            }
            else
            {
                map[startY2 - b][startX2] = 1;
                change = startY2 - b;
            }
        }

        for(int c = 0; c < Math.abs(startX2 - startX4); c++)
        {
            if(startX2 - startX4 < 0)
            {
                map[change][startX2 + c] = 1;
            }
            else
            {
                map[change][startX2 - c] = 1;
            }
        }
    }

    /**
     * Every cell other than 1 among the eight neighbours of a cell of 1 becomes 2, giving a
     * one-cell border around rooms and corridors. The scan skips the outer ring so that b ± 1 and
     * c ± 1 stay in range. It tests only for 1, so any other code next to a room would be
     * overwritten, which is why it runs before the entrance is placed.
     */
    private void GenerateWalls()
    {
        for(int b = 1; b < map.length-1; b++)
        {
            for(int c = 1; c < map[0].length-1; c++)
            {
                if(map[b][c] == 1)
                {
                    if(map[b+1][c] != 1)
                    {
                        map[b+1][c] = 2;
                    }
                    if(map[b-1][c] != 1)
                    {
                        map[b-1][c] = 2;
                    }
                    if(map[b][c+1] != 1)
                    {
                        map[b][c+1] = 2;
                    }
                    if(map[b][c-1] != 1)
                    {
                        map[b][c-1] = 2;
                    }


                    if(map[b-1][c-1] != 1)
                    {
                        map[b-1][c-1] = 2;
                    }
                    if(map[b+1][c-1] != 1)
                    {
                        map[b+1][c-1] = 2;
                    }
                    if(map[b+1][c+1] != 1)
                    {
                        map[b+1][c+1] = 2;
                    }
                    if(map[b-1][c+1] != 1)
                    {
                        map[b-1][c+1] = 2;
                    }
                }
            }
        }
    }

    /**
     * Writes entrance tile 3 one cell right of and one below the centre of room 0. For {33, 11}
     * that is (12, 12), inside the 6 by 6 block, so no wall covers it.
     */
    private void PlaceDungeonEntrance(byte[] data)
    {
        byte width = (byte) Math.abs(data[0] % 100 / 10);
        byte height = (byte) Math.abs(data[0] % 10);
        byte startX = (byte) ((data[1] % 100) / 10 * 10);
        byte startY = (byte) ((data[1] % 10) * 10);


        map[startY + height / 2 + 1][startX + width / 2 + 1] = 3;
    }


    /**
     * Builds the layout like a dungeon's with 10 to 19 rows, but the loop starts at 1 and row 0
     * stays {0, 0}. That row decodes as a room of size 0 and draws nothing. Since 0 is even and 0
     * % 5 is 0, RebuildName starts every ruin name with 'A'.
     */
    public byte[][] GenerateRuin()
    {
        int rooms;
        int max = r.nextInt(10) + 10;

        rooms =  max;

        byte[][] data = new byte[rooms][2];

        String size, size2;
        String xStart, yStart;


        for (int k = 1; k < rooms; k++)
        {
            size = r.nextInt(7) + 2 + "";
            size2 = size + (r.nextInt(7) + 2);
            data[k][0] = (byte)(-Byte.parseByte(size2));

            xStart = r.nextInt(8) + 1 + "";
            yStart = xStart + (r.nextInt(8) + 1);
            data[k][1] = Byte.parseByte(yStart);
        }

        return data;
    }


    public Ruin ReconstructRuin(int level, byte[][] data, byte filled)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        // Makes 100 * density writes, 2000 to 3900 for density 20 to 39. Rolls below 20 write 7,
        // 21 to 39 write 6, and 20 or anything from 40 up write 3.
        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 20)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 7;
            }
            else if(count > 20 && count < 40)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 6;
            }
            else
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 3;
            }
        }



        // Rooms are drawn over the scatter and then get partial walls; a ruin gets no corridors or
        // entrance.
        for (int k = 0; k < data.length; k++)
        {
            DrawDungeonRoom(data[k]);
        }


        GenerateRuinWalls(data);



        Item[] items = SetDungeonItems(level, data, filled);
        NPC[] npcs = SetDungeonMonsters(level, data, filled);


        byte[][] m = map;
        map = null;
        return new Ruin(GenerateID(data), m, RebuildName(data), npcs, items );
    }


    /**
     * Works like GenerateWalls, but each neighbour becomes 2 only when abs((data[b % (data.length
     * - 1)][0] + b + c) % 97), a value from 0 to 96, is under that direction's limit. The limits
     * are 19 for y + 1, 32 for y - 1, 19 for x + 1 and 32 for x - 1, and 19, 23, 12 and 32 for the
     * corners. The result depends only on the layout and the position. Example: a row value of -57
     * at b 40, c 30 gives 13, which passes every limit except the 12. data.length - 1 is at least
     * 9 for ruin layouts.
     */
    private void GenerateRuinWalls(byte[][] data)
    {
        for(int b = 1; b < map.length-1; b++)
        {
            for(int c = 1; c < map[0].length-1; c++)
            {
                if(map[b][c] == 1)
                {
                    if(map[b+1][c] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 19)
                        {
                            map[b+1][c] = 2;
                        }
                    }

                    if(map[b-1][c] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 32)
                        {
                            map[b-1][c] = 2;
                        }

                    }

                    if(map[b][c+1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 19)
                        {
                            map[b][c+1] = 2;
                        }

                    }

                    if(map[b][c-1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 32)
                        {
                            map[b][c-1] = 2;
                        }


                    }


                    if(map[b-1][c-1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 19)
                        {
                            map[b-1][c-1] = 2;
                        }

                    }
                    if(map[b+1][c-1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 23)
                        {
                            map[b+1][c-1] = 2;
                        }

                    }
                    if(map[b+1][c+1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 12)
                        {
                            map[b+1][c+1] = 2;
                        }

                    }
                    if(map[b-1][c+1] != 1)
                    {
                        if (Math.abs(((data[b % (data.length - 1)][0] + b + c) % 97)) < 32)
                        {
                            map[b-1][c+1] = 2;
                        }

                    }

                }
            }
        }
    }


    /**
     * Plain scatter: rolls under 30 write 1, 31 to 89 write 2, and 30 or anything from 90 up grow
     * a patch of 3 with chance 30. Patches fill only cells still 0, so they grow around earlier
     * scatter, while later scatter can land on them.
     */
    public PlainCombatInstance GeneratePlainCombatInstance(int level)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 30)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 1;
            }
            else if(count > 30 && count < 90)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 2;
            }
            else
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 30);
            }
        }


        // Items are placed before monsters, so a monster on an item cell records 5 as the tile
        // beneath it.
        Item[] items = SetCombatInstanceItems(level);
        NPC[] npcs = SetCombatInsanceMonsters(level);


        byte[][] m = map;
        map = null;
        return new PlainCombatInstance((short)1, m, "Plain",npcs, items );

    }

    /**
     * Mountain scatter: rolls under 35 write 1, 36 to 69 grow patches of 2 with chance 25, and 35
     * or anything from 70 up grow patches of 3 with chance 25.
     */
    public MountainCombatInstance GenerateMountainCombatInstance(int level)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 35)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 1;
            }
            else if(count > 35 && count < 70)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)2, 25);
            }
            else
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 25);
            }
        }


        Item[] items = SetCombatInstanceItems(level);
        NPC[] npcs = SetCombatInsanceMonsters(level);


        byte[][] m = map;
        map = null;
        return new MountainCombatInstance((short)1, m, "Mountain",npcs, items );

    }

    /**
     * Swamp scatter: rolls under 30 write 1, 31 to 69 write 2, and 30 or anything from 70 up grow
     * patches of 3 with chance 30.
     */
    public SwampCombatInstance GenerateSwampCombatInstance(int level)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 30)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 1;
            }
            else if(count > 30 && count < 70)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 2;
            }
            else
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 30);
            }
        }


        Item[] items = SetCombatInstanceItems(level);
        NPC[] npcs = SetCombatInsanceMonsters(level);


        byte[][] m = map;
        map = null;
        return new SwampCombatInstance((short)1, m, "Swamp",npcs, items );

    }

    /**
     * Forest scatter: rolls under 40 grow patches of 1 with chance 25, 41 to 59 write 2, 61 to 89
     * grow patches of 2 with chance 30, and 40, 60 or anything from 90 up grow patches of 3 with
     * chance 30.
     */
    public ForestCombatInstance GenerateForestCombatInstance(int level)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 40)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)1, 25);
            }
            else if(count > 40 && count < 60)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 2;
            }
            else if(count > 60 && count < 90)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)2, 30);
            }
            else
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 30);
            }
        }


        Item[] items = SetCombatInstanceItems(level);
        NPC[] npcs = SetCombatInsanceMonsters(level);


        byte[][] m = map;
        map = null;
        return new ForestCombatInstance((short)1, m, "Forest",npcs, items );

    }

    public LakeCombatInstance GenerateLakeCombatInstance(int level)
    {
        map = new byte[100][100];



        // A dungeon layout is reused as islands on a grid that otherwise stays 0, without
        // corridors or walls. Fill values 20 and 60 give 9 to 25 item slots and 31 to 121 monster
        // slots, spread over rows 1 onward.
        byte[][] data = GenerateDungeon();


        for (int k = 0; k < data.length; k++)
        {
            DrawLakeIsland(data[k]);
        }



        Item[] items = SetDungeonItems(level, data, (byte)20);
        NPC[] npcs = SetDungeonMonsters(level, data, (byte)60);


        byte[][] m = map;
        map = null;
        return new LakeCombatInstance((short)1, m, "Lake",npcs, items );

    }


    /**
     * Covers the same doubled area as DrawDungeonRoom but rolls each cell: under 75 gives 3, 76 to
     * 79 gives 1, 86 to 94 gives 2, and 75, 80 to 85 or anything from 95 up gives 6, so 6 comes up
     * 12 times in 100.
     */
    private void DrawLakeIsland(byte[] data)
    {
        byte width = (byte) Math.abs(data[0] % 100 / 10);
        byte height = (byte) Math.abs(data[0] % 10);
        byte startX = (byte) ((data[1] % 100) / 10 * 10);
        byte startY = (byte) ((data[1] % 10) * 10);


        for(int b = 0; b < height * 2; b++)
        {
            if(startY + b < map.length-2)
            {
                for (int c = 0; c < width * 2; c++)
                {
                    if(startX + c < map[0].length-2)
                    {
                        int chance = r.nextInt(100);
                        if(chance < 75)
                        {
                            map[startY + b][startX + c] = 3;
                        }
                        else if(chance > 75 && chance < 80)
                        {
                            map[startY + b][startX + c] = 1;
                        }
                        else if(chance > 85 && chance < 95)
                        {
                            map[startY + b][startX + c] = 2;
                        }
                        else
                        {
                            map[startY + b][startX + c] = 6;
                        }
                    }
                }
            }
        }

    }



    public GameFiles.Instances.Void GenerateVoid(int level)
    {
        map = new byte[100][100];
        byte density = (byte) (r.nextInt(20) + 20);

        // Bands of roughly ten rolls each grow patches of 1 with chance 25, or of 2, 3, 9, 10, 6
        // or 7 with chance 30, except 11 to 19, which writes single 2 tiles. The band edges 10, 20
        // through 70 and every roll from 80 up grow patches of 8.
        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 10)
            {
               PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)1, 25);
            }
            else if(count > 10 && count < 20)
            {
                map[r.nextInt(map.length)][r.nextInt(map[0].length)] = 2;
            }
            else if(count > 20 && count < 30)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)2, 30);
            }
            else if(count > 30 && count < 40)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 30);
            }
            else if(count > 40 && count < 50)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)9, 30);
            }
            else if(count > 50 && count < 60)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)10, 30);
            }

            else if(count > 60 && count < 70)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)6, 30);
            }
            else if(count > 70 && count < 80)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)7, 30);
            }

            else
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)8, 30);
            }
        }


        // Items and monsters each scale level by a separate roll of 2 to 11, so their levels can
        // differ.
        Item[] items = SetCombatInstanceItems( level * (r.nextInt(10) + 2));
        NPC[] npcs = SetCombatInsanceMonsters( level * (r.nextInt(10) + 2));


        byte[][] m = map;
        map = null;
        return new GameFiles.Instances.Void((short)1, m, "Void",npcs, items );

    }


    public DesertCombatInstance GenerateDessertInstance(int level)
    {
        map = new byte[100][100];
        // Density 10 to 19 gives 1000 to 1900 rolls. Rolls under 60 write 1, 61 to 96 write 2, 98
        // and 99 grow patches of 3 with chance 35, and 60 or 97 write nothing. The first index is
        // drawn from map[0].length and the second from map.length; both are 100 here.
        byte density = (byte) (r.nextInt(10) + 10);

        for (int k = 0; k < ((map.length) * map[0].length / 100) * density; k++)
        {
            int count = r.nextInt(100);

            if (count < 60)
            {
                map[r.nextInt(map[0].length)][r.nextInt(map.length)] = 1;
            }

            if (count > 60 && count < 97)
            {
                map[r.nextInt(map[0].length)][r.nextInt(map.length)] = 2;
            }

            if (count > 97)
            {
                PlaceTerrainObject(r.nextInt(map[0].length), r.nextInt(map.length), (byte)3, 35);

            }
        }

        Item[] items = SetCombatInstanceItems(level);
        NPC[] npcs = SetCombatInsanceMonsters(level);


        byte[][] m = map;
        map = null;
        return new DesertCombatInstance((short)1, m, "Desert",npcs, items );
    }




    /**
     * Builds a pool of 4 to 13 monster templates. It then places 20 to 49 clones at random
     * positions and marks each tile 4. A clone that lands on a tile already 4 is dropped, and its
     * slot stays null.
     */
    private NPC[] SetCombatInsanceMonsters(int level)
    {
        NPCGenerator ng = new NPCGenerator();
        NPC[] npcs = new NPC[r.nextInt(30) + 20];


        NPC[] monsters = new NPC[r.nextInt(10) + 4];


        for (int k = 0; k < monsters.length; k++)
        {
            monsters[k] = ng.CreateMonster(level);
        }



        for (int k = 0; k < npcs.length; k++)
        {
            // A template is chosen by r.nextInt(100) % monsters.length and passed to CloneMonster.
            npcs[k] = ng.CloneMonster(((Monster) monsters[r.nextInt(100) % monsters.length]));

            npcs[k].setXPos((short) (r.nextInt(map[0].length)));
            npcs[k].setYPos((short) (r.nextInt(map.length)));

            // The tile beneath is recorded before the cell becomes 4, so it holds the terrain or
            // an item's 5.
            npcs[k].setCurrentlyOn(map[npcs[k].getYPos()][npcs[k].getXPos()]);
            if (npcs[k].getCurrentlyOn() != 4)
            {
                map[npcs[k].getYPos()][npcs[k].getXPos()] = 4;
            }
            else
            {
                npcs[k] = null;
                System.out.println("Error");
            }
        }

        return npcs;
    }


    /**
     * The array size is r.nextInt(1.5 * chance + 1) + 0.5 * chance + 1 with the products
     * truncated; for chance 60 that is 31 to 121. Templates, 10 to 39 of them, use level + 1. Each
     * row from 1 onward gets npcs.length / data.length clones and row 0 gets none, so at most
     * (data.length - 1) times that many are placed and n stays below npcs.length. Example: 40
     * slots and 20 rows give 2 per room over rows 1 to 19, 38 at most; the trailing slots stay
     * null.
     */
    private NPC[] SetDungeonMonsters(int level, byte[][] data, byte chance)
    {
        NPCGenerator ng = new NPCGenerator();
        NPC[] npcs = new NPC[r.nextInt((int)(1.5* chance)+1) + (int)(0.5 * chance) + 1];
        NPC[] monsters = new NPC[r.nextInt(30) + 10];

        int n = 0;


        for (int k = 0; k < monsters.length; k++)
        {
            monsters[k] = ng.CreateMonster(level + 1);
            try
            {
                // Each template is followed by a 5 ms pause, and any exception from the pause is
                // ignored.
                Thread.sleep(5);
            }
            catch(Exception ex)
            {

            }
        }

        for (int k = 1; k < data.length; k++)
        {
            byte width = (byte)Math.abs(data[k][0] % 100 / 10);
            byte height = (byte)Math.abs(data[k][0] % 10);
            byte startX = (byte) ((data[k][1] % 100) / 10 * 10);
            byte startY = (byte) ((data[k][1] % 10) * 10);

                for (int t = 0; t < npcs.length / data.length; t++)
                {



                    npcs[n] = ng.CloneMonster(((Monster) monsters[r.nextInt(100) % monsters.length]));

                    // Clones land in the first width by height cells from the room start, inside
                    // the doubled area DrawDungeonRoom fills. nextInt needs a size above 0, which
                    // rows from 1 onward always have, since their digits are 2 or more.
                    npcs[n].setXPos((short) (r.nextInt(width) + startX));
                    npcs[n].setYPos((short) (r.nextInt(height) + startY));

                    npcs[n].setCurrentlyOn(map[npcs[n].getYPos()][npcs[n].getXPos()]);
                    // On a clash the slot is set to null and n is not advanced, so the next clone
                    // reuses that slot.
                    if (npcs[n].getCurrentlyOn() != 4)
                    {
                        map[npcs[n].getYPos()][npcs[n].getXPos()] = 4;
                        n++;
                    }
                    else
                    {
                        npcs[n] = null;
                        System.out.println("ErrorD");
                    }
                }
        }

        return npcs;
    }


    /**
     * Uses the same sizing and placement scheme as SetDungeonMonsters with 0.8 and 0.4. For chance
     * 20 that is r.nextInt(17) + 8 + 1, or 9 to 25 slots. Example: 25 slots and 20 rows give one
     * item in each of rows 1 to 19, leaving six null slots. Items mark their cells 5, and a clash
     * clears the slot and reuses it.
     */
    private Item[] SetDungeonItems(int level, byte[][] data, byte chance)
    {
        ItemGenerator ig = new ItemGenerator();
        Item[] items = new Item[r.nextInt((int)(0.8 * chance) + 1) + (int)(0.4 * chance) + 1];

        int n = 0;

        for (int k = 1; k < data.length; k++)
        {
            byte width = (byte)Math.abs(data[k][0] % 100 / 10);
            byte height = (byte)Math.abs(data[k][0] % 10);
            byte startX = (byte) ((data[k][1] % 100) / 10 * 10);
            byte startY = (byte) ((data[k][1] % 10) * 10);

                for (int t = 0; t < items.length / data.length; t++)
                {
                    items[n] = ig.GenerateRandomItem(level, false);

                    items[n].setXPos((short) (r.nextInt(width) + startX));
                    items[n].setYPos((short) (r.nextInt(height) + startY));


                    items[n].setCurrentlyOn(map[items[n].getYPos()][items[n].getXPos()]);
                    if (items[n].getCurrentlyOn() != 5)
                    {
                        map[items[n].getYPos()][items[n].getXPos()] = 5;
                        n++;
                    }
                    else
                    {
                        items[n] = null;
                    }
                }
        }

        return items;
    }


    private Item[] SetCombatInstanceItems(int level)
    {
        ItemGenerator ig = new ItemGenerator();
        // Makes 0 to 19 items, so the array may be empty.
        Item[] items = new Item[r.nextInt(20)];


        for (int k = 0; k < items.length; k++)
        {
            items[k] = ig.GenerateRandomItem(level, false);
            items[k].setXPos((short) (r.nextInt(map[0].length)));
            items[k].setYPos((short) (r.nextInt(map.length)));

            items[k].setCurrentlyOn(map[items[k].getYPos()][items[k].getXPos()]);
            // A clash with an earlier item leaves this slot null for good, since k moves on. Each
            // item is followed by a 1 ms pause.
            if (items[k].getCurrentlyOn() != 5)
            {
                map[items[k].getYPos()][items[k].getXPos()] = 5;
            }
            else
            {
                items[k] = null;
                System.out.println("Error");
            }

            try
            {
                Thread.sleep(1);
            }
            catch(Exception ex)
            {

            }
        }


        return items;
    }

}
