/*
 * Holds the fixed gift-pack tables and turns them into grants. Lookups scan rows whose first
 * column is a gift id and return 0 when no row matches; the current reward joins them with the
 * level kept in MainGame.gameRegistry. Each grant method reads one row, adds its amounts to
 * gameRegistry, saves, shows the rewards and reports a payment through carGameSession.pay.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

public class GiftConfig implements LookupTables {
    // 礼包价格
    private static int[][] prices = {{0, 20000}, {1, 10000}, {2, 15000}, {3, 18000}};
    // 礼包阶梯
    private static int[][] thresholds = {
        {0, 20000, 30000, 40000, 80000, 200000, 500000},
        {1, 30000, 40000, 50000, 100000, 250000, 600000},
        {2, 10000, 20000, 30000, 60000, 150000, 350000}
    };
    // 每一级福利数量
    private static int[][] levelRewards = {
        {0, 1, 2, 3, 4, 5, 6, 7},
        {1, 2, 3, 4, 5, 6, 7, 8},
        {2, 1, 2, 3, 4, 5, 6, 7}
    };
    // 礼包
    public static int[][] giftPacks = {
        {2, 5, 1, 5, 1000, 1, 181},
        {5, 10, 2, 10, 5000, 1, 182},
        {6, 15, 3, 10, 10000, 1, 183},
        {8, 20, 0, 10, 20000, 1, 184},
        {40000, 0, 1, 5, 0, 0, -1},
        {50000, 0, 2, 5, 0, 0, -1},
        {60000, 0, 3, 5, 0, 0, -1},
        {80000, 0, 0, 5, 0, 0, -1}
    };
    // 加速包
    public static int[][] bundles = {
        {12, 10, 10, 10, 10, 50000, 25},
        {18, 20, 20, 20, 20, 100000, 50}
    };
    // 起始礼包
    public static int[] freshGift = {1, 1, 1, 1, 1, 10000};
    private String[] propNames = {"huojian", "danqi", "dunpai", "jiasu", "gold2", "car7", "car6", "car3",
        "car2", "car5", "car1", "car10", "car11", "car4", "car8", "car9"};

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the rows
     * grantGiftPack reads.
     */
    public int[][] getGiftPacks() {
        return giftPacks;
    }

    /**
     * 获取福利级数。
     * @param giftId 礼包类型
     * @return 级数
     */
    public int getLevelCount(int giftId) {
        // Each levelRewards row holds the gift id and then seven values, so the count is the
        // length minus 2: id 0 gives 8 − 2 = 6, the same as the six thresholds per row, and an id
        // with no row, such as 3, gives 0.
        int result = 0;
        for (int i = 0; i < levelRewards.length; i++) {
            if (levelRewards[i][0] == giftId) {
                result = levelRewards[i].length - 2;
                break;
            }
        }
        return result;
    }

    /**
     * 获取某等级福利的数量。
     * @param giftId 礼包类型
     * @param level 福利等级
     * @return 数量
     */
    public int getLevelReward(int giftId, int level) {
        int reward = 0;
        for (int i = 0; i < levelRewards.length; i++) {
            if (levelRewards[i][0] == giftId) {
                // Column level + 1 skips the id, so getLevelReward(1, 2) reads 4; levels outside
                // 0–6 throw ArrayIndexOutOfBoundsException.
                reward = levelRewards[i][level + 1];
                break;
            }
        }
        return reward;
    }

    /**
     * 获取福利升级阈值。
     * @param giftId 礼包类型
     * @param level 对应的福利等级
     * @return 阈值
     */
    public int getThreshold(int giftId, int level) {
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (thresholds[i][0] == giftId) {
                // Same layout as levelRewards but with six values, so valid levels are 0–5;
                // getThreshold(2, 0) returns 10000.
                result = thresholds[i][level + 1];
                break;
            }
        }
        return result;
    }

    /**
     * 获取特殊礼包列表。
     */
    public int[][] getBundles() {
        return bundles;
    }

    /**
     * 获取新手礼包。
     */
    public int[] getFreshGift() {
        return freshGift;
    }

    /**
     * 当前福利数量。
     */
    public int getCurrentReward(int giftId) {
        // Uses the level stored in gameRegistry for this gift; an id without a levelRewards row,
        // like 3, yields 0.
        return getLevelReward(giftId, MainGame.gameRegistry.getGiftLevel(giftId));
    }

    /**
     * 获取礼包价格
     */
    public int getPrice(int giftId) {
        int result = 0;
        for (int i = 0; i < prices.length; i++) {
            if (prices[i][0] == giftId) {
                result = prices[i][1];
                break;
            }
        }
        return result;
    }

    /**
     * 根据礼包类型获取拥有奖励
     * @param id 礼包类型
     * @return 福利String
     */
    public String getRewardText(int id) {
        String s = "";
        // Ids 0–2 use format ids 50–52 and id 3 uses 49; any other id returns the initial empty
        // string.
        switch (id) {
            case 0:
                s = Strings.format(50, getCurrentReward(id));
                break;
            case 1:
                s = Strings.format(51, getCurrentReward(id));
                break;
            case 2:
                s = Strings.format(52, getCurrentReward(id));
                break;
            case 3:
                s = Strings.format(49, getCurrentReward(id));
                break;
        }
        return s;
    }

    public String getPropName(int giftId) {
        return propNames[giftId];
    }

    /**
     * 获得新手礼包
     */
    public void grantFreshGift() {
        // Column 0 feeds both addGold and the payment amount, so freshGift adds 1 and pays 1 × 100
        // = 100.
        int giftId = freshGift[0];
        int speedUp = freshGift[1];
        int nitro = freshGift[2];
        int repair = freshGift[3];
        int shield = freshGift[4];
        int coin = freshGift[5];

        // Prop indexes 0, 2, 1, 3 receive columns 1–4 in that order; showRewards lists the same
        // pairs plus key 4 for the diamond amount.
        MainGame.gameRegistry.addProp(0, speedUp);
        MainGame.gameRegistry.addProp(2, nitro);
        MainGame.gameRegistry.addProp(1, repair);
        MainGame.gameRegistry.addProp(3, shield);
        MainGame.gameRegistry.addDiamonds(coin);
        // Only the fresh gift clears the new-profile flag, before the single save that stores
        // every change above.
        MainGame.gameRegistry.setNewProfile(false);
        MainGame.gameRegistry.addGold(giftId);
        MainGame.gameRegistry.saveGameData();
        MainGame.screenManager.showRewards(new int[][]{{0, speedUp}, {2, nitro}, {1, repair}, {3, shield}, {4, coin}});
        MainGame.carGameSession.pay(giftId * 100, "fresh_gift_bag", 1, 1.0D, 1);
    }

    /**
     * 购买加速包
     * @param index 加速包类型
     */
    public void grantBundle(int index) {
        // Bundle rows use the fresh-gift layout in columns 0–5; index 0 adds 10 of each prop and
        // 50000 diamonds, then pays 1200 as props_gift_bag_pro0.
        int giftId = bundles[index][0];
        int speedUp = bundles[index][1];
        int nitro = bundles[index][2];
        int repair = bundles[index][3];
        int shield = bundles[index][4];
        int coin = bundles[index][5];

        MainGame.gameRegistry.addProp(0, speedUp);
        MainGame.gameRegistry.addProp(2, nitro);
        MainGame.gameRegistry.addProp(1, repair);
        MainGame.gameRegistry.addProp(3, shield);
        MainGame.gameRegistry.addDiamonds(coin);
        MainGame.gameRegistry.addGold(giftId);
        MainGame.gameRegistry.saveGameData();
        MainGame.screenManager.showRewards(new int[][]{{0, speedUp}, {2, nitro}, {1, repair}, {3, shield}, {4, coin}});
        MainGame.carGameSession.pay(giftId * 100, "props_gift_bag_pro" + index, 1, 1.0D, 1);
    }

    /**
     * 购买道具包
     * @param index 道具类型
     */
    public void grantGiftPack(int index) {
        // Column 2 is the one prop index and column 3 its quantity; row 3 adds 10 of prop 0 and
        // 20000 diamonds and pays 800 as props_gift_bag3, while rows 4–7 add no diamonds.
        int giftId = giftPacks[index][0];
        int bonus = giftPacks[index][2];
        int quantity = giftPacks[index][3];
        int coin = giftPacks[index][4];
        MainGame.gameRegistry.addProp(bonus, quantity);
        MainGame.gameRegistry.addDiamonds(coin);
        MainGame.gameRegistry.addGold(giftId);
        MainGame.gameRegistry.saveGameData();
        MainGame.screenManager.showRewards(new int[][]{{bonus, quantity}, {4, coin}});
        MainGame.carGameSession.pay(giftId * 100, "props_gift_bag" + index, 1, 1.0D, 1);
    }
}
