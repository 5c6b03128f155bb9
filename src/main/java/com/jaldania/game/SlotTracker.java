/*
 * Keeps four boolean slots that are all cleared on construction and by reset. isOccupied and
 * release take an index from 0 to 3.
 */
package com.jaldania.game;

public class SlotTracker {

	private static final int[][] TABLE = { { 0, 42, 42, 51, 56, 51, 54, 56, 55, 35, 35 }, { 0, 42, 42, 54, 54, 54, 51, 57, 35, 35 }, { 0, 42, 42, 57, 52, 54 }, { 0, 42, 42, 53, 54, 55, 51 } };
	private boolean[] slots;

	public SlotTracker() {
		reset();
	}

	public void reset() {
		// The array is created once and then cleared in place on every later reset.
		if (this.slots == null) {
			this.slots = new boolean[4];
		}
		for (byte index = 0; index < 4; index++) {
			this.slots[index] = false;
		}
	}

	public boolean isOccupied(final int index) {
		return slots[index];
	}

	public void release(final int index) {
		slots[index] = false;
	}

}
