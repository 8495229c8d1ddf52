/*
 * Fills the three word tables inherited from ItemData with fixed item words: description holds 14
 * object nouns, adjectives1 holds 32 material words and adjectives2 holds 45 further descriptive
 * words. Nothing is computed here, because the constructor only assigns the arrays. Any edit to
 * these lists changes the pool of words that ItemData holds.
 */
package GameFiles.Items;

public class ValueableData extends ItemData {

    public ValueableData() {
       // Fourteen nouns in a fixed order; inserting an entry anywhere but the end changes which
       // word every later position returns.
       description = new String[] {
           "Ring",
           "Necklace",
           "Crown",
           "Gem",
           "Amulet",
           "Rose",
           "Stone",
           "Crystal",
           "Charm",
           "Relic",
           "Icon",
           "Medalion",
           "Statue",
           "Orb"
       };
       // Entries need not be unique: Bronze sits at positions 11 and 31, and Skined, Scarred,
       // Scorched and Starfire also appear in adjectives2.
       adjectives1 = new String[] {
           "Iron",
           "Steel",
           "Copper",
           "Silver",
           "Gold",
           "Mythrill",
           "Fine Steel",
           "Glass",
           "Stone",
           "Obsidan",
           "Diamond",
           "Bronze",
           "Skined",
           "Scarred",
           "Scorched",
           "Blood Metal",
           "Starfire",
           "Ice",
           "Fire",
           "Emaille",
           "Ruby",
           "Jade",
           "Platina",
           "White Gold",
           "Quartz",
           "Brimstone",
           "Warpstone",
           "Moonstone",
           "Suntear",
           "Organic",
           "Ermerald",
           "Bronze"
       };
       // At 45 entries this table is longer than either of the other two, so its length can't be
       // assumed equal to theirs when indexing.
       adjectives2 = new String[] {
           "Deamon",
           "Black",
           "Blue",
           "Red",
           "Purple",
           "Green",
           "Yellow",
           "Blooded",
           "Rotting",
           "Rusted",
           "Possesed",
           "Warped",
           "Broken",
           "Battered",
           "Forged",
           "Reforged",
           "Charred",
           "Bloadsoaked",
           "Singing",
           "Argonian",
           "Elven",
           "Orcish",
           "Human",
           "Holy",
           "Blessed",
           "Branded",
           "Cursed",
           "Consecrated",
           "Skined",
           "Scarred",
           "Scorched",
           "Sunfire",
           "Moonlight",
           "Master Forged",
           "Wetherward",
           "Gilded",
           "Starfire",
           "Sanguine",
           "Ancient",
           "Arcane",
           "Earthbound",
           "Sunbound",
           "Firebound",
           "Airbound",
           "WaterBound" }; }
}
