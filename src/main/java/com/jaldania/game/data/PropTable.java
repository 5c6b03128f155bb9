/*
 * Holds eight integer settings per tier, maps a score to a tier from 0 to 5, and renders a tier's
 * nonzero settings as a numbered text list. Tier 0 reads defaultProp while tiers 1 to 5 read
 * propTable row tier minus 1, so getPropRow, getThreshold and describe need a tier of at least 1.
 * The slot constants give the column order shared by both tables and by describe.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.GameConfig;
import com.jaldania.game.MainGame;

public class PropTable implements LookupTables
{
	public static int SLOT_MISSILE_COUNT = 0;
	public static int SLOT_SPEED_BOOST = 1;
	public static int SLOT_SHIELD = 2;
	public static int SLOT_NITROGEN = 3;
	public static int SLOT_DRIFT = 4;
	public static int SLOT_COLLISION = 5;
	public static int SLOT_COINS = 6;
	public static int SLOT_COIN_BONUS = 7;
	public static int[][] propTable;
	public static int[] defaultProp;
	public static int[] thresholds;

	public int getProp(int vip, int slot)
	{
		// Tier 0 is the only case handled outside propTable; any other value below 1 or above 5
		// throws ArrayIndexOutOfBoundsException.
		return vip == 0 ? defaultProp[slot] : propTable[vip - 1][slot];
	}

	public int[] getPropRow(int vip)
	{
		return propTable[vip - 1];
	}

	public int getTier(int rookieScore)
	{
		// Starts at 4 and keeps it for scores from thresholds[3] up to just below thresholds[4].
		// With the static values, a score of 150 gives 4, 60 gives 3, 1 gives 0, and 200 or more
		// gives 5.
		int vip = 4;
		if (rookieScore >= thresholds[4])
		{
			vip = 5;
		}
		else if (rookieScore < thresholds[3])
		{
			vip = rookieScore >= thresholds[2] ? 3 : (rookieScore >= thresholds[1] ? 2 : (rookieScore >= thresholds[0] ? 1 : 0));
		}
		return vip;
	}

	public int getThreshold(int vip)
	{
		return thresholds[vip - 1];
	}

	public String describe(int vip)
	{
		// Numbers only the lines actually written, so a tier with some zero slots still gets 1, 2,
		// 3 without gaps; for tier 1 the missile, speed and nitrogen lines come out as 1, 2 and 3.
		int propID = 1;
		int[] prop = getPropRow(vip);
		StringBuffer sb = new StringBuffer();
		if (prop[SLOT_MISSILE_COUNT] != 0)
		{
			sb.append(propID + " . ");
			sb.append(Strings.format(40, Integer.valueOf(prop[SLOT_MISSILE_COUNT])));
			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_SPEED_BOOST] != 0)
		{
			sb.append(propID + " . ");
			// Stored in hundredths, so 120 is passed as 1.2.
			sb.append(Strings.format(41, Float.valueOf((float) prop[SLOT_SPEED_BOOST] / 100.0F)));
			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_SHIELD] != 0)
		{
			sb.append(propID + " . ");
			// Style 1 shows 100 minus the stored value as a percentage, so 90 prints as 10%; any
			// other style passes the value in tenths, so 90 is passed as 9.0.
			if (GameConfig.getDiscountStyle() == 1)
				sb.append(Strings.format(42, (100 - prop[SLOT_SHIELD]) + "%"));
			else
				sb.append(Strings.format(42, Float.valueOf((float) prop[SLOT_SHIELD] / 10.0F)));

			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_NITROGEN] != 0)
		{
			sb.append(propID + " . ");
			if (GameConfig.getDiscountStyle() == 1)
				sb.append(Strings.format(43, (100 - prop[SLOT_NITROGEN]) + "%"));
			else
				sb.append(Strings.format(43, Float.valueOf((float) prop[SLOT_NITROGEN] / 10.0F)));

			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_DRIFT] != 0)
		{
			sb.append(propID + " . ");
			if (GameConfig.getDiscountStyle() == 1)
				sb.append(Strings.format(44, (100 - prop[SLOT_DRIFT]) + "%"));
			else
				sb.append(Strings.format(44, Float.valueOf((float) prop[SLOT_DRIFT] / 10.0F)));

			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_COLLISION] != 0)
		{
			sb.append(propID + " . ");
			if (GameConfig.getDiscountStyle() == 1)
				sb.append(Strings.format(45, (100 - prop[SLOT_COLLISION]) + "%"));
			else
				sb.append(Strings.format(45, Float.valueOf((float) prop[SLOT_COLLISION] / 10.0F)));

			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_COINS] != 0)
		{
			sb.append(propID + " . ");
			if (GameConfig.getDiscountStyle() == 1)
				sb.append(Strings.format(46, (100 - prop[SLOT_COINS]) + "%"));
			else
				sb.append(Strings.format(46, Float.valueOf((float) prop[SLOT_COINS] / 10.0F)));

			sb.append('\n');
			propID++;
		}
		if (prop[SLOT_COIN_BONUS] != 0)
		{
			sb.append(propID + " . ");
			sb.append(Strings.format(47, Integer.valueOf(prop[SLOT_COIN_BONUS])));
			sb.append('\n');
		}
		return sb.toString();
	}

	static
	{
		propTable = new int[][]
				{
						{ 2, 120, 0, 88, 0, 0, 0, 0 }, { 2, 150, 0, 85, 88, 0, 0, 0 }, { 2, 200, 90, 80, 85, 85, 90, 0 }, { 2, 250, 80, 75, 80, 80, 85, 0 }, { 3, 300, 70, 70, 70, 70, 70, 0 } };
		defaultProp = new int[]
				{ 1, 100, 0, 0, 0, 0, 0, 0 };
		thresholds = new int[]
				{ 2, 10, 50, 100, 200 };
	}
}
