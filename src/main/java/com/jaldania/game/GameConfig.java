package com.jaldania.game;

/** Build-wide switches of the game. */
public class GameConfig {

	/** A demo build skips the race: after loading it goes back to the level list. */
	public static boolean demoMode;

	/** Discounts are shown as "x% off" (1), the way the texts 42 to 46 read, not as a tenths rate ("8.8"). */
	public static int getDiscountStyle() {
		return 1;
	}
}
