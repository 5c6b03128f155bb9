package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

/** The levels of the level map: race mode, difficulty, win condition, rewards and track. */
public class CharacterLevelData implements LookupTables {
	// {race mode (Strings 53+mode), difficulty, laps, target (seconds, crash score or km/h), track slot, reward tier, coins won}
	public static final int[][] table = new int[][]{
			{0, 1, 2, 0, 0, 0, 1000}, // level 0
			{1, 1, 0, 0, 1, 0, 1100}, // level 1
			{3, 1, 0, 60, 2, 0, 1200}, // level 2
			{0, 1, 2, 0, 3, 0, 1300}, // level 3
			{2, 1, 0, 0, 0, 0, 1400}, // level 4
			{4, 1, 0, 600, 1, 0, 1500}, // level 5
			{1, 1, 0, 0, 2, 0, 1600}, // level 6
			{5, 1, 0, 370, 3, 0, 1700}, // level 7
			{0, 2, 4, 0, 0, 1, 1800}, // level 8
			{6, 2, 0, 0, 1, 1, 1900}, // level 9
			{3, 2, 0, 55, 2, 1, 2000}, // level 10
			{7, 2, 0, 0, 3, 1, 2100}, // level 11
			{2, 2, 0, 0, 0, 1, 2200}, // level 12
			{4, 2, 0, 800, 1, 1, 2300}, // level 13
			{5, 2, 0, 440, 2, 1, 2400}, // level 14
			{1, 2, 0, 0, 3, 1, 2500}, // level 15
			{0, 3, 3, 0, 0, 2, 2600}, // level 16
			{6, 3, 0, 0, 1, 2, 2700}, // level 17
			{3, 3, 0, 50, 2, 2, 2800}, // level 18
			{7, 3, 0, 0, 3, 2, 2900}, // level 19
			{2, 3, 0, 0, 0, 2, 3000}, // level 20
			{4, 3, 0, 1000, 1, 2, 3100}, // level 21
			{5, 3, 0, 520, 2, 2, 3200}, // level 22
			{1, 4, 0, 0, 3, 2, 3300}, // level 23
			{0, 4, 2, 0, 0, 3, 3400}, // level 24
			{6, 4, 0, 0, 1, 3, 3500}, // level 25
			{3, 4, 0, 45, 2, 3, 3600}, // level 26
			{7, 4, 0, 0, 3, 3, 3700}, // level 27
			{2, 4, 0, 0, 0, 3, 3800}, // level 28
			{4, 4, 0, 1200, 1, 3, 3900}, // level 29
			{5, 4, 0, 600, 2, 3, 4000}, // level 30
			{1, 5, 0, 0, 3, 3, 4100}, // level 31
			{0, 5, 4, 0, 0, 4, 4200}, // level 32
			{6, 5, 0, 0, 1, 4, 4300}, // level 33
			{3, 5, 0, 40, 2, 4, 4400}, // level 34
			{7, 5, 0, 0, 3, 4, 4500}, // level 35
			{2, 5, 0, 0, 0, 4, 4600}, // level 36
			{4, 5, 0, 1400, 1, 4, 4700}, // level 37
	};

	public int getLevelCount() {
		return table.length;
	}

	public int getCount() {
		return table.length;
	}

	public int getType(int level) {
		return table[level][0];
	}

	/** The track slot whose records the level map shows for the level. */
	public int getLevel(int level) {
		return getSlot(level);
	}

	/** Laps of a laps race. */
	public int getBaseSpeed(int level) {
		return table[level][2];
	}

	/** Target of a wanted, destruction or speed race. */
	public int getCritChance(int level) {
		return table[level][3];
	}

	/** Track slot of the level, whose records it keeps. */
	public int getSlot(int level) {
		return table[level][4];
	}

	public int getLevelBase(int level) {
		return getSlot(level);
	}

	/** Reward tier of the level. */
	public int getTier(int level) {
		return table[level][5];
	}

	public int getLevelBonus(int level) {
		return getTier(level);
	}

	/** Coins that winning the level earns; the first win earns twice that again. */
	public int getReward(int level) {
		return table[level][6];
	}

	/** Target of the level being raced. */
	public int getTargetScore() {
		return getCritChance(MainGame.gameRegistry.getItemCode());
	}
}
