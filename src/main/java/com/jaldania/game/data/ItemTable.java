/*
 * Static table of per-item numbers, one row for each item index 0–43, read column by column
 * through four accessors.
 */
package com.jaldania.game.data;

import com.jaldania.game.LookupTables;

public class ItemTable implements LookupTables {
    /**
     * Rows have five columns and the getters read columns 1–4 by item index, so an index outside
     * 0–43 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[][] table = new int[][]{
        {-1, -1, 0, 0, 0},       // item 0
        {-1, -1, 0, 0, 0},                    // item 1
        {-1, -1, 0, 0, 0},                    // item 2
        {-1, -1, 0, 1000, 0},       // item 3
        {11, -1, 3, 2000, 0},                    // item 4
        {11, -1, 3, 2000, 0},                    // item 5
        {-1, -1, 5, 500, 0},       // item 6
        {-1, -1, 5, 500, 0},       // item 7
        {-1, -1, 4, 500, 26214},       // item 8
        {-1, -1, 4, 500, 26214},       // item 9
        {-1, -1, 5, 500, 0},          // item 10
        {-1, 1287, 8, 120, 6554},                     // item 11
        {-1, 1294, 8, 300, 32768},                     // item 12
        {-1, 1289, 8, 300, 26214},                     // item 13
        {-1, 1298, 8, 80, 9830},                     // item 14
        {-1, 1305, 8, 50, 0},                     // item 15
        {-1, 1299, 8, 80, 9830},                     // item 16
        {-1, 1296, 8, 80, 9830},                     // item 17
        {-1, 1297, 8, 80, 9830},                     // item 18
        {-1, 1303, 8, 200, 19661},                     // item 19
        {-1, 1304, 8, 40, 0},                     // item 20
        {-1, 1293, 8, 150, 6554},                     // item 21
        {-1, 1290, 8, 160, 9830},                     // item 22
        {-1, 1280, 8, 140, 9830},                     // item 23
        {-1, 1300, 8, 110, 9830},                     // item 24
        {-1, 1282, 8, 80, 0},                     // item 25
        {-1, 1284, 8, 80, 6554},                     // item 26
        {-1, 1285, 8, 80, 26214},                     // item 27
        {-1, 1283, 8, 80, 9830},                     // item 28
        {-1, 1281, 8, 80, 9830},                     // item 29
        {-1, 1291, 8, 80, 6554},                     // item 30
        {-1, 1292, 8, 200, 13107},                     // item 31
        {-1, 1288, 8, 80, 6554},                     // item 32
        {-1, 1295, 8, 100, 6554},                     // item 33
        {-1, -1, 32, 0, 0},              // item 34
        {-1, 1286, 0, 0, 0},                     // item 35
        {-1, -1, 16, 0, 0},              // item 36
        {-1, -1, 16, 0, 0},              // item 37
        {-1, -1, 16, 0, 0},              // item 38
        {-1, 1301, 8, 0, 0},                     // item 39
        {-1, 1561, 8, 0, 0},                     // item 40
        {-1, 1563, 8, 0, 0},                     // item 41
        {-1, 1558, 8, 0, 0},                     // item 42
        {-1, 1560, 8, 0, 0},                     // item 43
    };

    public int getNameId(int item) {
        // Returns column 1 unchanged, so getNameId(12) gives 1294 while items 0–10 and 34 give -1.
        return table[item][1];
    }

    public int getType(int item) {
        // Returns column 2; every row from 11 to 33 holds 8 and items 36–38 hold 16.
        return table[item][2];
    }

    public int getValue(int item) {
        // Returns column 3, which is 0 for items 0–2 and 34–43; item 12 gives 300.
        return table[item][3];
    }

    public int getChance(int item) {
        // Returns column 4 as stored, such as 32768 for item 12 or 0 for items 15 and 20.
        return table[item][4];
    }
}
