/*
 * Fills the three ItemData word tables for armour: 23 nouns, 22 first adjectives and 45 second
 * adjectives, picked through the wrapping getters. Example: GetDescription(25) gives 25 % 23 = 2,
 * "Legion Shield".
 */
package GameFiles.Items;

public class ArmorData extends ItemData
{
	public ArmorData()
	{
		description = new String[]{"Shield" ,"BroadShield", "Legion Shield", "SmallShield", "Buckler", "Shinguards", "Gloves", "Helmet", "Boots", "Shoes", "Gauntlets", "Greaves", "Cuirass", "Robes", "Hood", "Cap", "Shirt", "Pants", "Trousers", "Tunic", "Finery",  "Breastplate", "Chainmail"};
		// "Bronze" sits at both index 11 and index 21.
		adjectives1 = new String[]{"Iron", "Steel", "Copper", "Silver", "Gold", "Mythrill", "Fine Steel", "Glass", "Stone", "Obsidan", "Diamond", "Bronze" , "Leather", "Skined", "Scarred", "Scorched", "Blood Metal", "Starfire", "Ice", "Fire" , "Emaille", "Bronze"};
		adjectives2 = new String[]{"Deamon", "Black","Blue", "Red", "Purple", "Green", "Yellow", "Blooded", "Rotting", "Rusted", "Possesed", "Warped", "Broken", "Battered", "Forged", "Reforged", "Charred", "Bloadsoaked", "Singing", "Argonian", "Elven", "Orcish", "Human", "Holy", "Blessed", "Branded","Cursed", "Consecrated", "Skined", "Scarred", "Scorched", "Sunfire", "Moonlight", "Master Forged", "Wetherward", "Gilded", "Starfire", "Sanguine", "Ancient", "Arcane", "Earthbound" , "Sunbound", "Firebound", "Airbound", "WaterBound"};
	}
}
