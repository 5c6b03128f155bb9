/*
 * Holds a fixed table of integer rows and reads single columns out of it by row index. Columns 0
 * to 2 come first; column 2 equals the number of three-value groups that follow, which getSlotA,
 * getSlotB and getSlotC address by group index.
 */
package com.jaldania.game.manager;

import com.jaldania.game.LookupTables;
import com.jaldania.game.Slider;

public final class StageTable implements LookupTables {

	private final int TYPE_NONE = 0;
	private final int TYPE_HOME = 1;
	private final int TYPE_GOAL = 2;
	private final int TYPE_TRAP = 3;
	private final int TYPE_BONUS = 4;
	private final int TYPE_EXIT = 5;

	// each row: first, second, slot count, then three values per slot
	private int[][] entries = {
	{0, 6, 0},
	{21, 34, 0},
	{0, 20, 0},
	{35, 48, 0},
	{18, 70, 0},
	{0, 17, 0},
	{71, 81, 0},
	{0, -1, 0},
	{0, 14, 0},
	{0, 12, 0},
	{0, 13, 0},
	{0, -1, 0},
	{0, 20, 0},
	{20, 28, 0},
	{126, 213, 0},
	{5, 41, 0},

	// 16
	{360, 415, 1, 360, 415, 24,},
	{770, 825, 1, 770, 780, 1,},

	// 18
	{360, 415, 1, 360, 415, 24,},
	{770, 825, 1, 770, 780, 1,},

	// 20
	{0, 0, 0},
	{0, 0, 0},

	{315, 356, 2, 315, 335, 8,   336, 356, 16,},

	{710, 745, 4, 710, 715, 1,   720, 725, 1,   730, 735, 1,   740, 745, 1, },

	{250, 310, 2, 250, 290, 24,   270, 290, 64, },

	{645, 705, 0, },

	{0, 115, 0, },

	{417, 505, 0, },

	// 28
	{50, 119, 2, 50, 100, 24,    60, 110, 64, },
	{293, 416, 1, 350, 365, 1, },
	{250, 310, 2, 250, 280, 16,   265, 310, 64, },
	{591, 642, 1, 591, 600, 1, },
	{125, 188, 2, 125, 155, 8,   156, 188, 32, },
	{520, 585, 2, 520, 530, 1,   555, 585, 4, },
	{0, 0, 0, },
	{1380, 1470, 2, 1380, 1445, 16,  1334, 1460, 64, },

	{224, 272, 0, },

	// 37
	{0, 9, 0, },
	{0, -1, 0, },
	{0, 25, 0, },
	{0, 6, 0, },
	{0, 14, 0, },
	{0, 8, 0, },
	{0, 1, 0, },
	{0, 10, 0, },
	{0, 16, 0, },
	{0, 24, 0, },
	};

	public int getEntryCount() {
		return entries.length;
	}

	public int getKind(int n) {
		return entries[n][0];
	}

	public int getLimit(int n) {
		return entries[n][1];
	}

	public int getScore(int n) {
		// Returns column 2, which in every row equals the count of triples that follow it.
		return entries[n][2];
	}

	public int getSlotA(int n, int slot) {
		// Group g starts at column 3 + 3g and g must be below getScore(n); in row 22, getSlotA(22,
		// 1) reads column 6, giving 336, and getSlotC(22, 1) gives 16.
		return entries[n][3 + slot * 3];
	}

	public int getSlotB(int n, int slot) {
		return entries[n][4 + slot * 3];
	}

	public int getSlotC(int n, int slot) {
		return entries[n][5 + slot * 3];
	}

	public Slider iterator() {
		// Each call returns a new Slider built over this table.
		return new Slider(this);
	}

}
