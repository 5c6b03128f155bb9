package com.jaldania.game.data;

import com.jaldania.game.LookupTables;

/** The lottery: the four cards shown on each page and the price of a single and a four-card draw. */
public class RewardTable implements LookupTables {
	// per page, four cards of {prize (GiftConfig: 0..3 props, 4 coins), amount}
	private static final int[][][] cards = new int[][][]{
			{{0, 1}, {1, 1}, {2, 1}, {4, 15000}},
			{{0, 2}, {1, 2}, {3, 1}, {4, 20000}},
			{{0, 3}, {2, 3}, {3, 2}, {4, 30000}},
			{{1, 4}, {2, 4}, {3, 3}, {4, 50000}},
	};

	public int priceSingle = 2000;
	public int priceMulti = 7200;

	public int getLevelCount() {
		return cards.length;
	}

	public int[][] getCards(int page) {
		return cards[page];
	}
}
