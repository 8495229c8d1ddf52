/*
 * Fills the potion word tables. With one noun, GetDescription returns "Potion" for any
 * non-negative index, so variety comes from the 14 and 11 adjectives.
 */
package GameFiles.Items;

public class PotionsData extends ItemData
{
	public PotionsData()
	{
		description = new String[]{"Potion"};
		adjectives1 = new String[]{"Bubly", "Murky", "Glowing", "Muddy", "Clear", "Nice Smelling", "Foul Smelling","Brakish", "Pulpy", "Strong Smelling", "Rotting", "Decaying", "Unclear", "Sterile"};
		adjectives2 = new String[]{"Black", "Grey", "Milky", "Brown", "Red", "Blue", "Yellow", "Green", "Purple", "Orange" , "White"};
	}
}
