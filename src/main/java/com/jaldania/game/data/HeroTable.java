package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

/**
 * The leaders (drivers) of the leader screen: how each is bought, its price, the
 * gold its upgrades cost and the three bonuses it gives. A leader is bought with
 * coins, or paid for as product 20 + its index. Bonus types are Strings 185 + type.
 */
public class HeroTable implements LookupTables {
	public static final int BONUS_COIN = 0;
	public static final int BONUS_SCORE = 1;
	public static final int BONUS_MISSILE = 2;
	public static final int BONUS_NITRO = 3;
	public static final int BONUS_SHIELD = 4;
	public static final int BONUS_SPEED = 5;

	// {paid (1) or coins (0), price, upgrade cost per level}
	private static final int[][] prices = new int[][]{
			{0, 20000, 5000},
			{0, 50000, 8000},
			{0, 90000, 12000},
			{1, 10, 15000},
			{1, 20, 20000},
	};

	// per leader, three bonuses of {type, percent at level 0, percent per level}
	private static final int[][][] bonuses = new int[][][]{
			{{BONUS_COIN, 5, 5}, {BONUS_NITRO, 4, 4}, {BONUS_SHIELD, 4, 4}},
			{{BONUS_SCORE, 6, 5}, {BONUS_MISSILE, 5, 5}, {BONUS_NITRO, 5, 5}},
			{{BONUS_COIN, 8, 6}, {BONUS_SPEED, 4, 3}, {BONUS_SHIELD, 6, 5}},
			{{BONUS_NITRO, 10, 8}, {BONUS_SPEED, 6, 4}, {BONUS_COIN, 10, 8}},
			{{BONUS_SCORE, 12, 10}, {BONUS_MISSILE, 10, 8}, {BONUS_SPEED, 8, 5}},
	};

	public static final int MAX_LEVEL = 4;

	public int count() {
		return prices.length;
	}

	public int getLeaderCount() {
		return prices.length;
	}

	/** 1 when the leader is paid for, 0 when bought with coins. */
	public int getSellPrice(int leader) {
		return prices[leader][0];
	}

	public int getUnlockCost(int leader) {
		return prices[leader][1];
	}

	public int getLeaderPrice(int leader) {
		return prices[leader][1];
	}

	/** Gold that the upgrade from {@code level} to the next costs. */
	public int getThreshold(int leader, int level) {
		return prices[leader][2] * (level + 1);
	}

	/** Type of the leader's bonus {@code index}. */
	public int getStatValue(int leader, int index) {
		return bonuses[leader][index][0];
	}

	public int getPropType(int leader, int index) {
		return getStatValue(leader, index);
	}

	public int getUpgradeLabelId(int leader, int index) {
		return getStatValue(leader, index);
	}

	/** Percent of the leader's bonus {@code index} at {@code level}. */
	public int getScaledStat(int leader, int index, int level) {
		int[] bonus = bonuses[leader][index];
		return bonus[1] + bonus[2] * level;
	}

	public int getPropBonus(int leader, int index, int level) {
		return getScaledStat(leader, index, level);
	}

	public int getUpgradeValue(int leader, int index, int level) {
		return getScaledStat(leader, index, level);
	}

	/** Percent bonus of {@code type} that the chosen leader gives at its level; 0 with no leader. */
	public int getBonus(int type) {
		int leader = MainGame.gameRegistry.getLastSelection();
		if (leader < 0) {
			return 0;
		}
		int level = MainGame.gameRegistry.getLeaderSlot(leader);
		int total = 0;
		for (int i = 0; i < bonuses[leader].length; i++) {
			if (getStatValue(leader, i) == type) {
				total += getScaledStat(leader, i, level);
			}
		}
		return total;
	}

	public String getKey(int leader) {
		return "leader" + leader;
	}

	public String getLeaderImage(int leader) {
		return getKey(leader);
	}

	public String getNameKey(int leader) {
		return "leadername" + leader;
	}

	public String getNameImage(int leader) {
		return getNameKey(leader);
	}

	public String getIconKey(int leader) {
		return "leadericon" + leader;
	}

	/** Icon of a leader, or of the empty seat when none is chosen (-1). */
	public String describe(int leader) {
		return leader < 0 ? "leadericon" : getIconKey(leader);
	}
}
