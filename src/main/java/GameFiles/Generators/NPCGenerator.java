/*
 * Creates villagers and monsters from seed bytes or random rolls and returns them as ready-made
 * Villager and Monster objects. Villager stats, race, profession, conversation lines and a made-up
 * name all follow deterministically from two seed bytes and the depth, apart from a carried item
 * from ItemGenerator. Monsters come from random rolls: a level from the depth, a pool of points
 * spread over five skills, then a name, symbol, rewards and vitals built from those values.
 * CloneMonster copies a monster's fields and gives the copy a fresh random item, with corpses
 * allowed.
 */
package GameFiles.Generators;

import GameFiles.Items.Item;
import GameFiles.NPCS.Monster;
import GameFiles.NPCS.MonsterData;
import GameFiles.NPCS.Villager;
import GameFiles.NPCS.VillagerData;

import java.util.Random;

public class NPCGenerator {

    public NPCGenerator() {
    }

    /**
     * defining needs at least two bytes. The tens and units digits of defining[1] set strength and
     * intelligence, so 57 gives 50 and 70, and the conversation array then gets 50+70+1 = 121
     * slots.
     */
    public Villager GenerateVillager(byte[] defining, int depth) {
        byte raceData = (byte) Math.abs((defining[0] % 100));
        int professionData = Math.abs((((defining[0] % 100) * depth)));
        byte strengthData = (byte) ((defining[1] % 100 / 10) * 10);
        byte intelligenceData = (byte) ((defining[1] % 10) * 10);
        VillagerData villagerData = new VillagerData();
        String[] conversationOpt = new String[strengthData + intelligenceData + 1];
        for (int i = 0; i < conversationOpt.length; i++) {
            boolean ifUnique = true;
            for (int j = 0; j < i; j++) {
                // A slot whose option already appears in an earlier slot stays null, so callers
                // may see null entries.
                if (conversationOpt[j] != null && conversationOpt[j].equals(villagerData.getConversationOptions(i + raceData+defining[1]))) {
                    ifUnique = false;
                }
            }
            if (ifUnique) {
                conversationOpt[i] = villagerData.getConversationOptions(i + raceData+ defining[1]);
            }
        }
        // The carried item is rolled using strength plus intelligence as its depth, with corpses
        // excluded.
        Item tmpItem = new ItemGenerator().GenerateRandomItem(strengthData + intelligenceData, false);
        return new Villager(RebuildName(defining,depth), villagerData.GetProfessions(professionData),
                villagerData.GetRace(raceData), (short) (intelligenceData + depth), (short) (strengthData + depth), 'V', villagerData.GetRaceColor(raceData),
                (short) 2, null, tmpItem);
    }

    /**
     * Word length is seeds[1]%4 + 2 + depth, so deeper villagers get longer names. Each letter
     * index is |seeds[0] * (i+93) * depth| modulo the table length minus one; at depth 0 it is
     * always 0, giving a 2..5 letter name alternating 'A' and 'B'.
     */
    private String RebuildName(byte[] seeds, int depth) {
        char vowels[] = {'A', 'E', 'I', 'O', 'U', 'Y'};
        char consonants[] = {'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Z'};
        boolean ifVowel = false;
        String name = "";

        if (seeds[0] % 2 == 0) {
            ifVowel = true;
        }
        for (int i = 0; i < seeds[1] % 4 + 2 + depth; i++) {

            if (ifVowel) {
                if (i == 0) {
                    name += vowels[Math.abs((seeds[0] * ((i + 93)) * depth)) % (vowels.length - 1)];
                } else {
                    name += Character.toLowerCase(vowels[Math.abs((seeds[0] * ((i + 93)) * depth)) % (vowels.length - 1)]);
                }
            } else {
                if (i == 0) {
                    name += consonants[Math.abs(((seeds[0] * ((i + 93)) * depth))) % (consonants.length - 1)];
                } else {
                    name += Character.toLowerCase(consonants[Math.abs(((seeds[0] * (i + 93) * depth))) % (consonants.length - 1)]);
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
     * Prints a table of a value starting at 10 that grows by one eighth per level, for up to 800
     * levels, stopping once the next value would no longer be positive; it always returns 0.
     */
    public int GenerateMonster() {
        long originalHealth = 10;
        for (int i = 0; i < 800; i++) {
            if (originalHealth + (originalHealth / 8) > 0) {
                originalHealth += (originalHealth / 8);
                System.out.println("Level " + i + " : " + originalHealth);
            } else {
                break;
            }
        }
        return 0;
    }

    public Monster CreateMonster(int depth) {
        Random rand = new Random();
        MonsterData data = new MonsterData();
        int valueRemaining = 0;
        short attackSkill = 0;
        short defenceSkill = 0;
        short strenght = 0;
        short intelligence = 0;
        short defence = 0;
        int xPos = 0;
        int yPos = 0;
        int gold = 0;
        int xP = 0;
        int sight = 32;

        String name = "";

        // depth must be positive, or nextInt throws; depth 10 gives a level in 5..14.
        short monsterLevel = (short) ((rand.nextInt(depth) + depth * 0.5));
        valueRemaining = rand.nextInt(15);
        for (int i = 0; i < monsterLevel; i++) {
            // Each level adds 1 to 5 points before level 10, with larger steps from there on, on
            // top of a starting 0..14.
            valueRemaining += ((i / 10) + 1) * (rand.nextInt(5)) + 1;
        }
        for (int i = 0; i < valueRemaining; i++) {
            // Below 100 points each chunk is exactly 1, and together with i += value and the
            // loop's i++ each step uses two counts. So 20 points yield ten 1-point increments
            // spread over the five skills.
            int value = rand.nextInt(valueRemaining / 100 * 4 + 1) + 1;
            if (value + i > valueRemaining) {
                value = value + i - valueRemaining;
            }
            i += value;
            switch (rand.nextInt(5)) {
                case 0:
                    defenceSkill += value;
                    break;
                case 1:
                    attackSkill += value;
                    break;
                case 2:
                    intelligence += value;
                    break;
                case 3:
                    strenght += value;
                    break;
                case 4:
                    defence += value;
                    break;
            }
        }
        // nextInt(100)%3 is non-zero for 66 of the 100 values, so about two in three monsters get
        // an adjective, and about half get an extra race word.
        if (rand.nextInt(100) % 3 > 0) {
            name += data.GetAdjective(rand.nextInt(1000)) + " ";
        }
        if (rand.nextInt(100) % 2 == 0) {
            name += data.GetRace(rand.nextInt(1000)) + " ";
        }
        String race = data.GetRace(rand.nextInt(1000)) + " ";
        name += race;

        // The type is the full generated name, adjective and extra race included.
        String monsterType = name;

        // the map symbol is the first letter of the final race word
        char symbol = race.toCharArray()[0];
        int mayMove = 0;

        // The cast truncates before dividing by 10..49; level 10 gives (10+5+3.3) = 18, and 18/10
        // + 1 = 2 experience.
        xP = ((int) (monsterLevel + 5 + (monsterLevel + 1.0) * 0.3) / (rand.nextInt(40) + 10)) + 1;
        gold = rand.nextInt(monsterLevel * 2 + 1);
        int color = rand.nextInt(16777215);
        // Mana grows with defence and level, and health with the unspent point total and
        // intelligence; both have a floor of 5.
        short mana = (short) (rand.nextInt((defence + 1)*4) + rand.nextInt(monsterLevel*2+1+monsterLevel) + 5);
        int health = (rand.nextInt((valueRemaining + 1) * 2) + rand.nextInt((intelligence + 1) * 4) + 5);
        // Overwrites the starting sight of 32 with 5..19.
        sight = (short) (rand.nextInt(15) + 5);
        // nextInt(1) is always 0, so each monster gets exactly one conversation line.
        String[] conversation = new String[rand.nextInt(1) + 1];

        for (int i = 0; i < conversation.length; i++) {
            conversation[i] = data.getConversationOptions(rand.nextInt(1000));
        }

        return new Monster(name, monsterType, race, (short) xPos, (short) yPos, symbol, color, (short) mayMove, mana, health, intelligence, strenght, defence, attackSkill, defenceSkill, gold, xP, monsterLevel, (short) sight, null, conversation);
    }

    public Monster CloneMonster(Monster m) {
        try{
            // Pauses one millisecond before building the copy; any exception from the sleep is
            // ignored.
            Thread.sleep(1);
        }catch(Exception e){}
        // The copy's item is rolled afresh with the monster's level as depth, and corpses are
        // allowed, so clones rarely share a drop.
        return new Monster(m.GetName(), m.getProfession(), m.getRace(), m.getXPos(), m.getYPos(), m.getSymbol(),
                m.getColor(), m.getMoved(), m.getMaximumMana(), m.getMaximumHealth(), m.getIntelligence(), m.getStrenght()
                , m.getDefence(), m.getAttackSkill(), m.getDefenceSkill(), m.getGold(), m.getExperianceGained(), m.getLevel()
                , m.getSight(), new ItemGenerator().GenerateRandomItem(m.getLevel(), true), m.getConversationOptions());
                        
    }
}
