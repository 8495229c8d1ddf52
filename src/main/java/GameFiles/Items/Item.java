/*
 * Carries one item's name, type code, stat effects, uses, weight, value, map position and a
 * currentlyOn byte, with plain accessors and several text renderings. DescribeMe and
 * DescribeMeInGold give one-line labels. The two DescribeProperties methods split the stats over
 * two or three lines for different screen widths, and ItemToString builds the comma-separated save
 * record.
 */
package GameFiles.Items;

public class Item
{
	private byte type;
	private String name;
	private short xPos;
	private short yPos;
	private short strenghtEffect, intelligenceEffect, attackSkillEffect, defenceSkillEffect, healthEffect, defenceEffect, uses;
	private short weight, value;
	private byte currentlyOn;

	public Item()
	{}

	/**
	 * Stores each argument as given, with no range checks; the no-arg constructor leaves the
	 * numbers at 0 and name null.
	 */
	public Item(byte type, String name, short strenghtEffect, short intelligenceEffect, short attackSkillEffect, short defenceSkillEffect, short healthEffect, short defenceEffect, short uses,short weight, short value, short xPos, short yPos, byte currentlyOn)
	{
		this.type=type;
		this.name=name;
		this.strenghtEffect=strenghtEffect;
		this.intelligenceEffect=intelligenceEffect;
		this.attackSkillEffect=attackSkillEffect;
		this.defenceSkillEffect=defenceSkillEffect;
		this.healthEffect=healthEffect;
		this.defenceEffect=defenceEffect;
		this.uses=uses;
		this.weight=weight;
		this.value=value;
		this.xPos=xPos;
		this.yPos=yPos;
		this.currentlyOn = currentlyOn;
	}

	public short getAttackSkillEffect(){return attackSkillEffect;}

	public short getDefenceSkillEffect(){return defenceSkillEffect;}

	public short getHealthEffect(){return healthEffect;}

	public short getIntelligenceEffect(){return intelligenceEffect;}

	/**
	 * Returns uses, the same value as getUses.
	 */
	public short getKnown(){return uses;}

	public short getDefenceEffect(){return defenceEffect;}

	public String getName(){return name;}

	public short getStrenghtEffect(){return strenghtEffect;}

	public byte getType(){return type;}

	public short getValue(){return value;}

	public short getWeight(){return weight;}

	public void setCurrentlyOn(byte currentlyOn){this.currentlyOn=currentlyOn;}

	public void setYPos(short yPos){this.yPos=yPos;}

	public void setXPos(short xPos){this.xPos=xPos;}

	public byte getCurrentlyOn(){return currentlyOn;}

	public short getYPos(){return yPos;}

	public short getXPos(){return xPos;}

	public void setUses(short uses){this.uses=uses;}

	public short getUses(){return uses;}

	/**
	 * Prints the name and the eight numeric stats to standard output, one per line; type, uses,
	 * position and currentlyOn are left out.
	 */
	public void PrintItem()
	{
		System.out.println("Name: "+ name);
		System.out.println("SE: "+ strenghtEffect);
		System.out.println("IE: "+ intelligenceEffect);
		System.out.println("AS: "+ attackSkillEffect);
		System.out.println("DS: "+ defenceSkillEffect);
		System.out.println("HE: "+ healthEffect);
		System.out.println("DE: "+ defenceEffect);
		System.out.println("We: "+ weight);
		System.out.println("Va: "+ value);
	}

	public String DescribeMe()
	{
		// Example: name "Iron Sword", value 12 and weight 3 give "Iron Sword (Go: 12,We: 3)".
		return name + " (Go: " + value+",We: " + weight+")";
	}

	public String DescribeMeInGold()
	{
		return name + " (Go: " + value+")";
	}

	public String[] DescribeProperties()
	{
		String str[] = {"",""};
		str[0]+="[St: "+strenghtEffect+"], ";
		str[0]+="[De: "+defenceEffect+"], ";
		str[0]+="[In: "+intelligenceEffect+"], ";
		str[0]+="[AS: "+attackSkillEffect+"], ";
		str[0]+="[DS: "+defenceSkillEffect+"], ";
		str[1]+="[He: "+healthEffect+"], ";
		str[1]+="[We: " + weight+"], " ;
		str[1]+="[Go: " + value+"]" ;
		str[1]+="[Us: " + uses+"]" ;
		return str;
	}

	public String[] DescribePropertiesSmallScreen()
	{
		// Same fields three per line: strength, defence and intelligence; then the two skills and
		// health; then weight, gold and uses.
		String str[] = {"","",""};
		str[0]+="[St: "+strenghtEffect+"], ";
		str[0]+="[De: "+defenceEffect+"], ";
		str[0]+="[In: "+intelligenceEffect+"], ";
		str[1]+="[AS: "+attackSkillEffect+"], ";
		str[1]+="[DS: "+defenceSkillEffect+"], ";
		str[1]+="[He: "+healthEffect+"], ";
		str[2]+="[We: " + weight+"], " ;
		str[2]+="[Go: " + value+"]" ;
		str[2]+="[Us: " + uses+"]" ;
		return str;
	}

	/**
	 * Comma-separated record with no escaping, so a comma in the name shifts every later field;
	 * position and currentlyOn are not included, and defence comes before health, unlike the
	 * constructor; DataProcessor.LoadInventoryArray reads them in this order.
	 */
	public String ItemToString()
	{
		// Example: type 1, name "Cap", all effects 0, uses 2, weight 1 and value 5 give
		// "1,Cap,0,0,0,0,0,0,2,1,5".
		String ItemString = type + ",";
		ItemString += name + ",";
		ItemString += strenghtEffect + ",";
		ItemString += intelligenceEffect + ",";
		ItemString += attackSkillEffect + ",";
		ItemString += defenceSkillEffect + ",";
		ItemString += defenceEffect + ",";
		ItemString += healthEffect + ",";
		ItemString += uses + ",";
		ItemString += weight + ",";
		ItemString += value;
		return ItemString;
	}

	public void setAttackSkillEffect(short attackSkillEffect)
	{this.attackSkillEffect=attackSkillEffect;}

	public void setDefenceEffect(short defenceEffect)
	{this.defenceEffect=defenceEffect;}

	public void setDefenceSkillEffect(short defenceSkillEffect)
	{this.defenceSkillEffect=defenceSkillEffect;}

	public void setHealthEffect(short healthEffect)
	{this.healthEffect=healthEffect;}

	public void setIntelligenceEffect(short intelligenceEffect)
	{this.intelligenceEffect=intelligenceEffect;}

	public void setName(String name)
	{this.name=name;}

	public void setStrenghtEffect(short strenghtEffect)
	{this.strenghtEffect=strenghtEffect;}

	public void setType(byte type)
	{this.type=type;}

	public void setValue(short value)
	{this.value=value;}

	public void setWeight(short weight)
	{this.weight=weight;}

	/**
	 * Same effect as setXPos, and setyPos matches setYPos.
	 */
	public void setxPos(short xPos)
	{this.xPos=xPos;}

	public void setyPos(short yPos)
	{this.yPos=yPos;}
}
