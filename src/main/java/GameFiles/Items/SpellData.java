/*
 * Leaves all three word tables empty, so each ItemData getter throws ArithmeticException.
 */
package GameFiles.Items;

public class SpellData extends ItemData
{
	public SpellData()
	{
		description = new String[]{};
		adjectives1 = new String[]{};
		adjectives2 = new String[]{};
	}
}
