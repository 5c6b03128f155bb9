/*
 * Supplies upgrade costs and 16.16 fixed-point multipliers by type and level, with a car's current
 * level taken from MainGame.gameRegistry.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

public class UpgradeTable implements LookupTables
{
	private static int[][] costs = new int[][]
			{
					{ 1000, 3000, 6000, 12000 }, { 1000, 3000, 6000, 12000 }, { 1000, 3000, 6000, 12000 }, { 1000, 3000, 6000, 12000 }
			};

	// 16.16 fixed-point multipliers (65536 = 100%)
	private static int[][] upgradeValues = new int[][]
			{
					{
							66845 //102%
							, 68811 //105%
							, 70122//107%
							, 72088 //110%
					}, { 66845, 68811, 70122, 72088 }, { 78642//120%
					, 85195//130%
					, 98302//150%
					, 104856//160%
			}, { 78642, 85195, 91749, 98302 }
			};

	public int getUpgradeValue(int type, int carID)
	{
		return valueAt(type, carID, MainGame.gameRegistry.getCellValue(carID, type));
	}

	public int valueAt(int type, int carID, int level)
	{
		// Level 0 or less gives 65536, the unscaled multiplier; levels 1 to 4 read column level
		// minus 1, so type 2 at level 3 gives 98302.
		return level > 0 ? upgradeValues[type][level - 1] : 65536;
	}

	public int[][] getCosts()
	{
		return costs;
	}
}
