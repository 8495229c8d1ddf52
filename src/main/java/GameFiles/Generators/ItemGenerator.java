/*
 * Builds random game items, either a corpse or one of five categories, each first encoded as an
 * 11- or 12-slot short array and then turned into an Item. The array layout is shared by every
 * generator and by ReconstructItem: slot 0 is the category, 1 a seed in 0..999, 2..7 six stat
 * effects, 8 an extra stat, 9 a quantity and 10 a price computed from slots 2..7. GenerateEffect
 * sizes each stat from the dungeon depth, and the item name is derived only from the array's
 * numbers, so equal arrays always get equal names.
 */
package GameFiles.Generators;

import GameFiles.Items.ArmorData;
import GameFiles.Items.CloseCombatItemData;
import GameFiles.Items.ClutterData;
import GameFiles.Items.Item;
import GameFiles.Items.ItemData;
import GameFiles.Items.PotionsData;
import GameFiles.Items.ValueableData;

import java.util.Random;

public class ItemGenerator {

    /**
     * One generator shared by every method here, so each call advances the same sequence.
     */
    Random random = new Random();

    public Item GenerateRandomItem(int depth, boolean allowCorpse) {

        // Corpses are only possible when allowCorpse is true; then 55 of 100 rolls (45..99) give a
        // corpse, otherwise one of the five categories is picked with equal odds.
        if (random.nextInt(100) < 45 || !allowCorpse) {
            switch (random.nextInt(5)) {
                case 0:
                    return ReconstructItem(GenerateCloseCombatItem(depth));
                case 1:
                    return ReconstructItem(GenerateArmour(depth));
                case 2:
                    return ReconstructItem(GeneratePotion(depth));
                case 3:
                    return ReconstructItem(GenerateValueable(depth));
                case 4:
                    return ReconstructItem(GenerateClutter(depth));
            }
            // The switch has no default, so Java needs a return after it; nextInt(5) only yields
            // 0..4, so this line is not reached.
            return ReconstructItem(GenerateClutter(depth));

        } else {
            // depth must not be negative, since nextInt(depth * 2 + 1) then throws; depth 0 makes
            // that value 0, and the value after it is 1..10.
            return new Item((byte) 1, "Corpse", (short) 0, (short) 0, (short) 0, (short) 0, (short) random.nextInt(depth * 2 + 1), (short) 0, (short) (random.nextInt(10) + 1), (short) 1, (short) 1, (short) 0, (short) 0, (byte) 0);
        }

    }

    private short[] GenerateArmour(int depth) {
        short[] tmp = new short[11];
        tmp[0] = 3;
        tmp[1] = (short) random.nextInt(1000);
        // The chance argument is the percentage for a stat to be non-zero: 40 for most armour
        // stats, 90 for slots 5 and 6, and 0 keeps slot 7 at zero.
        tmp[2] = GenerateEffect(depth, 40);
        tmp[3] = GenerateEffect(depth, 40);
        tmp[4] = GenerateEffect(depth, 40);
        tmp[5] = GenerateEffect(depth, 90);
        tmp[6] = GenerateEffect(depth, 90);
        tmp[7] = GenerateEffect(depth, 0);
        tmp[8] = -1;
        tmp[9] = (short) (random.nextInt(40) + 1);
        tmp[10] = GenerateValue(tmp, false);
        return tmp;
    }

    private short[] GenerateCloseCombatItem(int depth) {
        // Twelve slots, so slot 11 stays 0; it still counts toward the name's digit sum and lets
        // the name loop run one step further.
        short[] tmp = new short[12];
        tmp[0] = 0;
        tmp[1] = (short) random.nextInt(1000);
        tmp[2] = GenerateEffect(depth, 90);
        tmp[3] = GenerateEffect(depth, 40);
        tmp[4] = GenerateEffect(depth, 90);
        tmp[5] = GenerateEffect(depth, 40);
        tmp[6] = GenerateEffect(depth, 40);
        tmp[7] = GenerateEffect(depth, 0);
        tmp[8] = -1;
        tmp[9] = (short) (random.nextInt(20) + 1);
        tmp[10] = GenerateValue(tmp, false);
        return tmp;
    }

    private short[] GeneratePotion(int depth) {
        short[] tmp = new short[11];
        tmp[0] = 1;
        tmp[1] = (short) random.nextInt(1000);
        tmp[2] = GenerateEffect(depth, 40);
        tmp[3] = GenerateEffect(depth, 40);
        tmp[4] = GenerateEffect(depth, 40);
        tmp[5] = GenerateEffect(depth, 40);
        tmp[6] = GenerateEffect(depth, 40);
        tmp[7] = GenerateEffect(depth, 90);
        tmp[8] = (short) (random.nextInt(40) + 1);
        tmp[9] = (short) (random.nextInt(1) + 1);
        tmp[10] = GenerateValue(tmp, false);
        return tmp;
    }

    private short[] GenerateValueable(int depth) {
        short[] tmp = new short[11];
        tmp[0] = 2;
        tmp[1] = (short) random.nextInt(1000);
        tmp[2] = GenerateEffect(depth, 40);
        tmp[3] = GenerateEffect(depth, 40);
        tmp[4] = GenerateEffect(depth, 40);
        tmp[5] = GenerateEffect(depth, 40);
        tmp[6] = GenerateEffect(depth, 40);
        tmp[7] = GenerateEffect(depth, 0);
        tmp[8] = -1;
        tmp[9] = (short) (random.nextInt(10) + 1);
        tmp[10] = GenerateValue(tmp, true);
        return tmp;
    }

    private short[] GenerateClutter(int depth) {
        short[] tmp = new short[11];
        tmp[0] = 4;
        tmp[1] = (short) random.nextInt(1000);
        tmp[2] = GenerateEffect(depth, 2);
        tmp[3] = GenerateEffect(depth, 2);
        tmp[4] = GenerateEffect(depth, 2);
        tmp[5] = GenerateEffect(depth, 2);
        tmp[6] = GenerateEffect(depth, 2);
        tmp[7] = GenerateEffect(depth, 2);
        tmp[8] = -1;
        tmp[9] = (short) (random.nextInt(15) + 1);
        tmp[10] = GenerateValue(tmp, false);
        return tmp;
    }

    /**
     * Sums the six effect slots, multiplies by a roll of 0..7 and adds 2, clamping a negative
     * result to 0; effects summing to 5 with a roll of 3 give 17. For valuables the price ignores
     * the stats and comes from a tiered roll instead.
     */
    private short GenerateValue(short[] tmp, boolean valuable) {
        int max = 0;
        short value = 0;
        for (int i = 2; i < 8; i++) {
            max += tmp[i];
        }

        value = (short) ((max) * random.nextInt(8)+2);

        if (value < 0) {
            value = 0;
        }
        if (valuable) {
            int chance = random.nextInt(1000);
            // Most rolls give 0..199, the next band 200..399, then 400..799, and the remaining
            // rolls 800..1599.
            if (chance < 800) {
                value = (short) random.nextInt(200);
            } else if (chance > 800 && chance < 950) {
                value = (short) (random.nextInt(200) + 200);
            } else if (chance > 950 && chance < 999) {
                value = (short) (random.nextInt(400) + 400);
            } else {
                value = (short) (random.nextInt(800) + 800);
            }
        }
        return value;
    }

    /**
     * max starts at 4 and each depth level adds i/10+1, so deeper levels add more: depth 12 adds
     * ten 1s and two 2s, giving max 18. A stat that passes the chance roll then lands in a tier:
     * most rolls give 0..max/4 (0..4 for max 18), rarer ones reach up to max/4+max/2+1, max/2+max,
     * and at the top max+1..4*max+1.
     */
    private short GenerateEffect(int depth, int chance) {
        int max = 4;
        short value = 0;
        for (int i = 0; i < depth; i++) {
            max +=  (i / 10 + 1);
        }
        if (random.nextInt(100) < chance) {
            int roll = random.nextInt(1001);

            if (roll < 750) {
                value = (short) random.nextInt(1 + (max / 4));
            } else if (roll > 750 && roll < 925) {
                value = (short) (random.nextInt(1 + (max / 2)) + (max / 4) + 1);
            } else if (roll > 925 && roll < 999) {
                value = (short) (random.nextInt(1 + (max)) + (max / 2));
            } else {
                value = (short) (random.nextInt(1 + (max * 3)) + (max) + 1);
            }
            // Values 71..99 pass, so a generated stat is negated 29 times in 100.
            if (random.nextInt(100) > 70) {
                value *= -1;
            }
        }
        return value;
    }

    /**
     * Unpacks the array slot by slot; the array must have at least 11 entries.
     */
    public Item ReconstructItem(short[] tmp) {
        byte mode = (byte) tmp[0];
        short seed = tmp[1];
        short strenNd = tmp[2];
        short defNd = tmp[3];
        short sightNd = tmp[4];
        short intelNd = tmp[5];
        short healthNd = tmp[6];
        short manaNd = tmp[7];
        short spears = tmp[8];
        short quant = tmp[9];
        short value = tmp[10];

        String name = ReconstructItemName(tmp);

        return new Item(mode, name, strenNd, defNd, sightNd, intelNd, manaNd, healthNd, spears, quant, value, (short) 0, (short) 0, (byte) 0);
    }

    private int ReconstructID(short tmp[]) {

        int id = 0;
        for (int i = 0; i < tmp.length; i++) {
            id += tmp[i];
        }
        return id;
    }

    /**
     * Categories 0..4 select their own name data, and any other code falls back to the clutter
     * data.
     */
    private String ReconstructItemName(short[] tmp) {
        String name = "";
        ItemData itemData;
        if (tmp[0] == 0) {
            itemData = new CloseCombatItemData();
        } else if (tmp[0] == 1) {
            itemData = new PotionsData();
        } else if (tmp[0] == 2) {
            itemData = new ValueableData();
        } else if (tmp[0] == 3) {
            itemData = new ArmorData();
        } else if (tmp[0] == 4) {
            itemData = new ClutterData();
        } else {
            itemData = new ClutterData();
        }

        int id = 0;

        // Every slot, seed and price included, is summed and made non-negative, so any change in
        // the array can change the adjectives chosen.
        for (int i = 0; i < tmp.length; i++) {
            id += tmp[i];
        }
        if (id < 0) {
            id *= -1;
        }

        if (id % 41 > 50 && tmp[0] != 4) {
            name += itemData.GetAdjective1(id) + " ";
        }
        // An even sum adds the second adjective, but clutter (category 4) never gets adjectives.
        if (id % 2 == 0 && tmp[0] != 4) {
            name += itemData.GetAdjective2(id) + " ";
        }
        name += itemData.GetDescription(tmp[1]) + " ";
        name += "of " + RebuildName(tmp);

        return name;
    }

    /**
     * Builds a made-up word of seed%5+3 letters (3..7), alternating vowels and consonants and
     * starting with a vowel when the seed is even. A letter is picked from the absolute sum of two
     * neighbouring slots modulo the table length minus one; for a close-combat item with seed 12
     * it is five letters, the first being vowels[12 % 5] = 'I'.
     */
    private String RebuildName(short[] tmp) {
        char vowels[] = {'A', 'E', 'I', 'O', 'U', 'Y'};
        char consonants[] = {'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Z'};
        boolean ifVowel = false;
        String name = "";

        if (tmp[1] % 2 == 0) {
            ifVowel = true;
        }
        for (int i = 0; i < tmp[1] % 5 + 3; i++) {
            // Stops before i+1 would run past the array's last slot.
            if (i >= tmp.length - 1) {
                break;
            }
            if (ifVowel) {
                if (i == 0) {
                    name += vowels[Math.abs((tmp[i] + tmp[i + 1])) % (vowels.length - 1)];
                } else {
                    name += Character.toLowerCase(vowels[Math.abs((tmp[i] + tmp[i + 1])) % (vowels.length - 1)]);
                }
            } else {
                if (i == 0) {
                    name += consonants[Math.abs((tmp[i])) % (consonants.length - 1)];
                } else {
                    name += Character.toLowerCase(consonants[Math.abs((tmp[i] + tmp[i + 1])) % (consonants.length - 1)]);
                }
            }
            if (ifVowel) {
                ifVowel = false;
            } else {
                ifVowel = true;
            }
        }
        return name;
    }

    /**
     * Returns the two fixed starting items; only the drink changes with depth, holding depth*2 in
     * its seventh constructor argument.
     */
    public Item[] GetStartItems(int depth) {
        Item tmp[] = new Item[2];
        tmp[0] = new Item((byte) 0, "Primeiramente Sword", (short) 2, (short) 0, (short) 2, (short) 0, (short) 0, (short) 0, (short) 0, (short) 1, (short) 1, (short) 0, (short) 0, (byte) 0);
        tmp[1] = new Item((byte) 1, "Saudável Drink", (short) 0, (short) 0, (short) 0, (short) 0, (short) (depth * 2), (short) 0, (short) 20, (short) 1, (short) 1, (short) 0, (short) 0, (byte) 0);
        return tmp;
    }
}
