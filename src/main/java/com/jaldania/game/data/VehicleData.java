/*
 * Holds fixed per-vehicle lookup tables and reads them through index-based getters, where a
 * vehicle index selects one row in each table and level-based tables take a level as the column
 * index. stats and params are filled once in the static initializer. speeds, rewards and
 * upgradeCosts are per-instance arrays, and the remaining tables are static. Getters do no bounds
 * checks, so an out-of-range index raises ArrayIndexOutOfBoundsException. Two methods scan every
 * stats row: countFlagged tests a bit in column 12, and hasMatchingCode maps column 4 through the
 * input manager's grouping.
 */
package com.jaldania.game.data;

import com.jaldania.game.MainGame;
import com.jaldania.game.LookupTables;

public class VehicleData implements LookupTables {
    /**
     * Assigned in the static block below; each of its 17 rows has 13 columns, and getCount reports
     * its row count as the number of vehicles.
     */
    private static final int[][] stats;
    /**
     * Also assigned in the static block; each row has 16 columns, read one at a time by getParam0
     * through getParam15.
     */
    private static final int[][] params;

    /**
     * Instance field, not static, so each VehicleData holds its own table, and getSpeeds returns
     * the row itself, so writes through it change this instance's data. Each row has six entries
     * indexed by level 0–5, and in every row the values never rise from left to right.
     */
    private int[][] speeds = {
            {98304, 91423, 80609, 64881, 49152, 29491},
            {114688, 106660, 94044, 75694, 57344, 34406},
            {122880, 114278, 100762, 81101, 61440, 36864},
            {131072, 121897, 107479, 86508, 65536, 39322},
            {139264, 129516, 114196, 91914, 69632, 41779},
            {147456, 137134, 120914, 97321, 73728, 44237},
            {163840, 152371, 134349, 134349, 134349, 134349},
            {187456, 177134, 160914, 117321, 93728, 54237},
            {163840, 152371, 134349, 108134, 81920, 49152},
            {147456, 137134, 120914, 97321, 73728, 44237},
            {157456, 147134, 130914, 107321, 83728, 54237},
            {147456, 137101, 120914, 97321, 73728, 44237},
            {117965, 98304, 85197, 72090, 52429, 39322},
            {117965, 98304, 85197, 72090, 52429, 39322},
            {117965, 98304, 85197, 72090, 52429, 39322},
            {117965, 98304, 85197, 72090, 52429, 39322},
            {117965, 98304, 85197, 72090, 52429, 39322}
    };
    /**
     * Same 17-by-6 shape as speeds, read by getRewards and getReward; here every row rises from
     * left to right as the level index grows.
     */
    private int[][] rewards = {
            {118784, 178176, 237568, 326656, 445440, 593920},
            {126976, 190464, 253952, 349184, 476160, 634880},
            {147456, 221184, 294912, 405504, 552960, 737280},
            {147456, 221184, 294912, 405504, 552960, 737280},
            {155648, 233472, 311296, 428032, 583680, 778240},
            {155648, 233472, 311296, 428032, 583680, 778240},
            {155648, 233472, 311296, 428032, 583680, 778240},
            {360448, 495616, 675840, 801120, 978240, 1101120},
            {163840, 245760, 327680, 450560, 614400, 819200},
            {180224, 270336, 360448, 495616, 675840, 901120},
            {270336, 360448, 495616, 675840, 801120, 1078240},
            {180224, 270336, 360448, 495583, 675676, 901120},
            {163840, 229376, 294912, 425984, 491520, 557056},
            {163840, 229376, 294912, 425984, 491520, 557056},
            {163840, 229376, 294912, 425984, 491520, 557056},
            {163840, 229376, 294912, 425984, 491520, 557056},
            {163840, 229376, 294912, 425984, 491520, 557056}
    };

    /**
     * Column 0 is 0 in every row, so the entry at level 0 costs nothing; columns 1–5 hold the
     * costs for the later levels.
     */
    private int[][] upgradeCosts = {
            {0, 98946, 148419, 197892, 272102, 371048},
            {0, 105770, 158655, 211540, 290867, 396637},
            {0, 122829, 184244, 245659, 337781, 460611},
            {0, 122829, 184244, 245659, 337781, 460611},
            {0, 129653, 194480, 259307, 356547, 486201},
            {0, 129653, 194480, 259307, 356547, 486201},
            {0, 129653, 194480, 259307, 356547, 486201},
            {0, 300250, 412816, 562833, 651790, 762833},
            {0, 136477, 204716, 272955, 375313, 511790},
            {0, 150125, 225187, 300250, 412844, 562969},
            {0, 225187, 300250, 412816, 562833, 651790},
            {0, 136477, 191068, 245659, 354841, 409432},
            {0, 136477, 191068, 245659, 354841, 409432},
            {0, 136477, 191068, 245659, 354841, 409432},
            {0, 136477, 191068, 245659, 354841, 409432},
            {0, 136477, 191068, 245659, 354841, 409432},
            {0, 136477, 191068, 245659, 354841, 409432}
    };

    /**
     * Each getParamN reads column N of params for the given row; the number in the name is the
     * column index.
     */
    public int getParam9(int vehicleIndex) {
        return params[vehicleIndex][9];
    }

    public int getParam10(int vehicleIndex) {
        return params[vehicleIndex][10];
    }

    public int getParam11(int vehicleIndex) {
        return params[vehicleIndex][11];
    }

    public int getParam12(int vehicleIndex) {
        return params[vehicleIndex][12];
    }

    public int getParam13(int vehicleIndex) {
        return params[vehicleIndex][13];
    }

    public int getParam14(int vehicleIndex) {
        return params[vehicleIndex][14];
    }

    public int getParam15(int vehicleIndex) {
        return params[vehicleIndex][15];
    }

    /**
     * Each getTuningN reads column N, 0 to 6, of the static tuning table.
     */
    public int getTuning0(int vehicleIndex) {
        return tuning[vehicleIndex][0];
    }

    public int getTuning1(int vehicleIndex) {
        return tuning[vehicleIndex][1];
    }

    public int getTuning2(int vehicleIndex) {
        return tuning[vehicleIndex][2];
    }

    public int getTuning3(int vehicleIndex) {
        return tuning[vehicleIndex][3];
    }

    public int getTuning4(int vehicleIndex) {
        return tuning[vehicleIndex][4];
    }

    public int getTuning5(int vehicleIndex) {
        return tuning[vehicleIndex][5];
    }

    public int getTuning6(int vehicleIndex) {
        return tuning[vehicleIndex][6];
    }

    /**
     * Constant whatever vehicleIndex is; it equals the six entries per row in speeds, rewards and
     * upgradeCosts, whose valid level indices are therefore 0 to 5.
     */
    public byte getMaxLevel(int vehicleIndex) {
        return 6;
    }

    /**
     * Returns the live row of this instance's table rather than a copy.
     */
    public int[] getSpeeds(int vehicleIndex) {
        return speeds[vehicleIndex];
    }

    public int[] getUpgradeCosts(int vehicleIndex) {
        return upgradeCosts[vehicleIndex];
    }

    public int[] getRewards(int vehicleIndex) {
        return rewards[vehicleIndex];
    }

    /**
     * ranges has only five rows, so getRangeMin and getRangeMax accept indices 0–4 only, unlike
     * the 17-row tables.
     */
    public int getRangeMin(int vehicleIndex) {
        return ranges[vehicleIndex][0];
    }

    public int getRangeMax(int vehicleIndex) {
        return ranges[vehicleIndex][1];
    }

    /**
     * Returns 17 with the table as given; stats, params, speeds, rewards, upgradeCosts, bounds and
     * tuning all have that many rows.
     */
    public int getCount() {
        return stats.length;
    }

    /**
     * Each getStatN reads column N of stats for the given row.
     */
    public int getStat1(int vehicleIndex) {
        return stats[vehicleIndex][1];
    }

    /**
     * level is a byte used directly as the column index, so a negative level or one of 6 or more
     * throws.
     */
    public int getSpeed(int vehicleIndex, byte level) {
        return speeds[vehicleIndex][level];
    }

    /**
     * Bitwise test on column 12, so flagValue may carry several bits and any overlap returns true.
     * For example, a row value of 3 with flagValue 1 gives 3 & 1 = 1, true, while 4 & 1 = 0,
     * false.
     */
    public boolean hasFlag(int vehicleIndex, int flagValue) {
        return (stats[vehicleIndex][12] & flagValue) != 0;
    }

    /**
     * Counts rows with bit 1 set in column 12. With the table as given, rows 0–10 hold 3 and
     * count, while rows 11–16 hold 4 or 8 and do not, so the result is 11.
     */
    public int countFlagged() {
        int count = 0;
        for (int i = 0; i < stats.length; i++) {
            if (hasFlag(i, 1)) count++;
        }
        return count;
    }

    public int getStat2(int vehicleIndex) {
        return stats[vehicleIndex][2];
    }

    public int getReward(int vehicleIndex, byte level) {
        return rewards[vehicleIndex][level];
    }

    public int getStat3(int vehicleIndex) {
        return stats[vehicleIndex][3];
    }

    public int getStat0(int vehicleIndex) {
        return stats[vehicleIndex][0];
    }

    public int getStat7(int vehicleIndex) {
        return stats[vehicleIndex][7];
    }

    /**
     * True only for exactly 1; any other value in column 8, such as 0, is false.
     */
    public boolean isStat8Set(int vehicleIndex) {
        return stats[vehicleIndex][8] == 1;
    }

    public int getStat10(int vehicleIndex) {
        return stats[vehicleIndex][10];
    }

    public int getStat11(int vehicleIndex) {
        return stats[vehicleIndex][11];
    }

    public int getStat9(int vehicleIndex) {
        return stats[vehicleIndex][9];
    }

    public int getStat4(int vehicleIndex) {
        return stats[vehicleIndex][4];
    }

    public int getStat5(int vehicleIndex) {
        return stats[vehicleIndex][5];
    }

    public int getStat6(int vehicleIndex) {
        return stats[vehicleIndex][6];
    }

    /**
     * Checks only the given value, not any table, with inclusive bounds: 73 and 124 pass, while 72
     * and 125 fail.
     */
    public boolean isCodeInRange(int value) {
        return value >= 73 && value <= 124;
    }

    // True if any vehicle's stat 4 maps to the given group
    public boolean hasMatchingCode(int targetCode) {
        // found stays false when no row matches, including when stats has no rows.
        boolean found = false;
        for (int i = 0; i < stats.length; i++) {
            // getGroup is called once per row, in row order, until a match, and its result rather
            // than the raw column value is compared.
            int code = MainGame.inputManager.getGroup(stats[i][4]);
            if (code == targetCode) {
                found = true;
                // Stopping at the first match means later rows are never passed to getGroup.
                break;
            }
        }
        return found;
    }

    public int[] getBounds(int vehicleIndex) {
        return bounds[vehicleIndex];
    }

    /**
     * Right minus left: with every row set to {-9570, -26089, 9570, 26089}, 9570 - (-9570) =
     * 19140.
     */
    public int getBoundWidth(int vehicleIndex) {
        return bounds[vehicleIndex][2] - bounds[vehicleIndex][0];
    }

    /**
     * Column 3 minus column 1: 26089 - (-26089) = 52178 for every current row.
     */
    public int getBoundHeight(int vehicleIndex) {
        return bounds[vehicleIndex][3] - bounds[vehicleIndex][1];
    }

    public int getParam0(int vehicleIndex) {
        return params[vehicleIndex][0];
    }

    public int getParam1(int vehicleIndex) {
        return params[vehicleIndex][1];
    }

    public int getParam2(int vehicleIndex) {
        return params[vehicleIndex][2];
    }

    public int getParam3(int vehicleIndex) {
        return params[vehicleIndex][3];
    }

    public int getParam4(int vehicleIndex) {
        return params[vehicleIndex][4];
    }

    public int getParam5(int vehicleIndex) {
        return params[vehicleIndex][5];
    }

    public int getParam6(int vehicleIndex) {
        return params[vehicleIndex][6];
    }

    public int getParam7(int vehicleIndex) {
        return params[vehicleIndex][7];
    }

    public int getParam8(int vehicleIndex) {
        return params[vehicleIndex][8];
    }

    /**
     * Each pair's second value equals the next pair's first (21, 26, 31, 37), so neighbouring
     * ranges share endpoints; the last pair runs from 37 to 99.
     */
    private static final int[][] ranges = {
            {18, 21}, {21, 26}, {26, 31}, {31, 37}, {37, 99}
    };

    /**
     * All 17 rows hold the same four values, with columns 0 and 1 as one corner and columns 2 and
     * 3 as the opposite corner, as read by getBoundWidth and getBoundHeight.
     */
    private static final int[][] bounds = {
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089}
    };

    /**
     * Rows 0–10 share columns 1–3 and differ in column 0 and columns 4–6, while rows 11–16 are
     * identical to each other.
     */
    private static final int[][] tuning = {
            {111411, 327680, 65536, 65536, 2621, 983, 2949},
            {91750, 327680, 65536, 65536, 1966, 393, 1966},
            {150733, 327680, 65536, 65536, 1966, 328, 1638},
            {131072, 327680, 65536, 65536, 1966, 328, 1638},
            {52429, 327680, 65536, 65536, 1966, 459, 1311},
            {78643, 327680, 65536, 65536, 1966, 393, 1966},
            {196608, 327680, 65536, 65536, 3666, 993, 4621},
            {176947, 327680, 65536, 65536, 1000, 300, 1400},
            {196608, 327680, 65536, 65536, 1966, 393, 2621},
            {176947, 327680, 65536, 65536, 1966, 262, 1311},
            {78643, 327680, 65536, 65536, 1966, 393, 1966},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621}
    };

    static {
        // Assigned here because the field is declared final with no initializer; the static block
        // runs once at class initialization, before any getter can read it. Rows 11–16 hold 0 in
        // columns 0–3 and 10, and -1 in columns 5, 7 and 9.
        stats = new int[][]{
                {1, -1, 2, 7, 3328, 6, 91, 20000, 0, -1, 65536, 100, 3},
                {1, -1, 6, 9, 3072, 5, 88, 40000, 0, -1, 65536, 100, 3},
                {2, 5, 7, 10, 2304, 2, 79, 100000, 0, -1, 131072, 120, 3},
                {2, -1, 10, 12, 2048, 1, 76, 160000, 1, 0, 131072, 120, 3},
                {3, 8, 12, 14, 2816, 4, 85, 200000, 0, -1, 196608, 140, 3},
                {3, -1, 12, 14, 1792, 0, 73, 400000, 1, 1, 196608, 140, 3},
                {5, -1, 18, 99, 4096, 9, 100, 2000000, 1, 3, 862144, 200, 3},
                {5, -1, 18, 99, 4352, 10, 103, 2800000, 1, 4, 962144, 200, 3},
                {4, -1, 14, 16, 2560, 3, 82, 600000, 1, 2, 262144, 160, 3},
                {4, 11, 14, 16, 3584, 7, 94, 800000, 0, -1, 262144, 160, 3},
                {4, 13, 16, 18, 3840, 8, 97, 1000000, 0, -1, 362144, 160, 3},
                {0, 0, 0, 0, 4608, -1, 106, -1, 0, -1, 0, 100, 4},
                {0, 0, 0, 0, 4864, -1, 109, -1, 0, -1, 0, 100, 4},
                {0, 0, 0, 0, 5120, -1, 112, -1, 0, -1, 0, 100, 8},
                {0, 0, 0, 0, 5376, -1, 115, -1, 0, -1, 0, 100, 8},
                {0, 0, 0, 0, 5632, -1, 118, -1, 0, -1, 0, 100, 8},
                {0, 0, 0, 0, 5888, -1, 121, -1, 0, -1, 0, 100, 8}
        };

        // Rows 11–13 are identical from column 7 onward, and rows 11–16 all share their last three
        // columns.
        params = new int[][]{
                {35847, 68615, -6553, 112064, 67763, -6553, -118421, 60750, 37748, 143783, 60750, 43711, -150533, 4521, -7405, -161871},
                {29949, 69073, -2949, 117373, 69139, -2949, -104659, 50068, 18546, 158922, 49282, 34078, -162461, 43187, -3145, -167114},
                {29294, 75496, 655, 117635, 76479, 589, -106756, 60750, 20774, 170259, 59702, 30932, -158791, 67042, -131, -168293},
                {32767, 71433, -2555, 114620, 73464, -2555, -120518, 62323, 17301, 170259, 51182, 43646, -175437, 49478, 3932, -170391},
                {32570, 69073, -4718, 114161, 69139, -4718, -97057, 62520, 18415, 142210, 51903, 25099, -162002, 16645, -5701, -160822},
                {30146, 72022, 0, 113899, 71302, 0, -115079, 56818, 17432, 152368, 58195, 31391, -159446, 6750, 21823, -170391},
                {44498, 61930, -6946, 144766, 69729, -6946, -88734, 51379, 35061, 192017, 57343, 50330, -141555, 46988, 11861, -148698},
                {29752, 61930, 1048, 106428, 69729, 1048, -130480, 55639, 15073, 160888, 65207, -3604, -197194, 2949, 983, -197129},
                {37289, 69073, -13827, 109508, 69139, -13827, -80804, 60357, 262, 169276, 45481, 1703, -143718, 40697, -7929, -145487},
                {28245, 64224, -1966, 103545, 70777, -1966, -118618, 60030, 17301, 153089, 51903, 35847, -178779, 47316, 5242, -185332},
                {39321, 61930, -9830, 123009, 62061, -9830, -110623, 51707, 19070, 187495, 50461, 31456, -189789, 43449, -16056, -183432},
                {32767, 64224, -9830, 116324, 64224, -9830, -115341, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191},
                {32767, 63044, -7339, 114030, 63044, -7339, -115341, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191},
                {32767, 63044, -7405, 116652, 63044, -7405, -111409, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191},
                {47185, 61996, -22609, 112392, 62913, -22609, -94501, 50855, 17039, 173667, 43908, 32112, -156366, 38469, -8781, -213191},
                {37354, 64224, -16056, 132053, 63306, -16056, -114686, 49544, 23985, 194638, 53214, 67042, -185988, 38469, -8781, -213191},
                {30146, 57998, -8716, 108853, 57998, -8716, -95418, 46464, 15925, 166524, 43449, 22806, -151123, 38469, -8781, -213191}
        };
    }
}
