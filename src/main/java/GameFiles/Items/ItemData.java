/*
 * Base for the item word lists: subclasses fill three String tables, and each getter wraps its
 * index with %, so 7 on a 5-entry table returns entry 2.
 */
package GameFiles.Items;

public abstract class ItemData
{
	protected String[] description;
	protected String[] adjectives1;
	protected String[] adjectives2;
	
	/**
	 * A negative index leaves a negative remainder and throws ArrayIndexOutOfBoundsException; an
	 * empty table throws ArithmeticException.
	 */
	public String GetDescription(int index)
	{return description[index % description.length];}
	
	public String GetAdjective1(int index)
	{return adjectives1[index % adjectives1.length];}
	
	public String GetAdjective2(int index)
	{return adjectives2[index % adjectives2.length];}
}
