/*
 * Draws random ints from one shared Random with inclusive bounds, so nextPercent yields 0 to 99.
 */
package com.jaldania.game.utils;

import java.util.Random;

public class RandomUtils {
	private static Random rng = new Random();

	public static int nextPercent() {
		return nextInt(0, 99);
	}

	public static int nextInt(int min, int max) {
		return rng.nextInt(max + 1 - min) + min;
	}
}
