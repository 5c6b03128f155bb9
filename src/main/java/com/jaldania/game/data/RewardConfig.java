/*
 * Serves reward pairs by index from two static tables, one of which can change on read.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;
import com.jaldania.game.MainGame;

public class RewardConfig implements LookupTables {
    private static int[][] rewards = {
        {4, 1000}, {1, 3}, {0, 2}, {2, 3}, {3, 2}, {4, 3000}, {9, 1}, {4, 20000},
    };
    private static int[][] levels = {
        {4, 1500}, {1, 1}, {0, 2}, {2, 1}, {3, 2}, {4, 2400}, {4, 3000}, {4, 3600}, {1, 2}, {0, 3},
        {2, 2}, {3, 3}, {4, 4500}, {4, 5400}, {4, 6000}, {1, 5}, {0, 5}, {2, 5}, {3, 5}, {4, 7500},
        {4, 9000}, {4, 12000}, {1, 10}, {0, 10}, {2, 10}, {3, 10}, {4, 15000}, {4, 18000}, {4, 21000},
        {4, 24000}, {4, 30000}
    };

    public int[] getRewardEntry(int index, boolean isHard) {
        // once flag 4 is set, reward slot 6 is permanently replaced by slot 7
        if (MainGame.gameRegistry.hasFlag((byte) 4)
            && (isHard || !MainGame.gameRegistry.headerFlag)) {
            // Copies the row reference, so slots 6 and 7 then share the {4, 20000} array, and
            // being static it stays that way for every later call.
            rewards[6] = rewards[7];
        }
        return rewards[index];
    }

    public int[] getLevelEntry(int level) {
        // levels has 31 rows, so valid levels are 0–30.
        return levels[level];
    }
}
