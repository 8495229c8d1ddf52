/*
 * Base for the name tables of the character kinds: subclasses fill the arrays, and each getter
 * wraps its index by the table length with modulo. For example, GetRace(5) on VillagerData's four
 * races returns index 1, Orc.
 */
package GameFiles.NPCS;

public abstract class Data {

    protected String[] races;
    protected String[] professions;
    protected String[] adjectvives;
    protected int[] raceColors;
    protected String conversationOptions[];

    /**
     * A negative number keeps its sign under %, which gives an out-of-range index. An empty table
     * divides by zero and an unassigned one is null, so the subclass must fill each array before
     * its getter is used.
     */
    public String GetRace(int raceNumber)
    {
        return races[raceNumber % races.length];
    }

    public String GetProfessions(int professionNumber) {
        return professions[professionNumber % professions.length];
    }
    public int GetRaceColor(int raceNumber) {
        return raceColors[raceNumber% raceColors.length];
    }
    public String getConversationOptions(int optionNumber) {
        return conversationOptions[optionNumber%conversationOptions.length];
    }

}
