/*
 * Fills the villager word tables with four races, eleven professions and three conversation
 * options, plus one colour per race.
 */
package GameFiles.NPCS;

public class VillagerData extends Data {
    public VillagerData() {

        races = new String[]{"Human","Orc", "Elf", "Argonian"};
        // Farmer fills four of the eleven positions, so GetProfessions returns it for 0, 4, 5 and
        // 8 modulo 11.
        professions = new String[] {
                "Farmer",
                "Eldar",
                "Merchant",
                "Child",
                "Farmer",
                "Farmer",
                "Fool",
                "Hunter",
                "Farmer",
                "Woodcutter",
                "Alchemist"};

        conversationOptions = new String[] {"Greet","Sell", "Buy"};

        // Indexed in step with races, so for any non-negative n, GetRace(n) and GetRaceColor(n)
        // give a matching race and colour.
        raceColors = new int[] {16444375,11403055,16775388,16729344};
    }
}
