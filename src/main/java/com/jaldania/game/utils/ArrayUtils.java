/*
 * Static helpers for linear search, filling, copying and counting over primitive arrays. Each
 * indexOf and countOf compares an int against the elements, so byte and short elements are
 * sign-extended first; for example, indexOf(200, bytes) never matches, because a byte holds only
 * -128 to 127. A start at or past the end returns -1, and a negative start throws.
 */
package com.jaldania.game.utils;

public class ArrayUtils {

	public static final int indexOf(int value, byte[] array) {
		return indexOf(value, array, 0);
	}

	public static final int indexOf(int value, byte[] array, int start) {
		for (int i = start; i < array.length; i++) {
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	public static final int indexOf(int value, int[] array) {
		return indexOf(value, array, 0);
	}

	public static final int indexOf(int value, int[] array, int start) {
		for (int i = start; i < array.length; i++) {
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	public static final int indexOf(int value, short[] array) {
		return indexOf(value, array, 0);
	}

	public static final int indexOf(int value, short[] array, int start) {
		for (int i = start; i < array.length; i++) {
			if (array[i] == value)
				return i;
		}
		return -1;
	}

	public static final void fill(byte[] array, int value) {
		// The cast keeps only the low 8 bits, so a value of 300 stores 44.
		for (int i = 0; i < array.length; i++)
			array[i] = (byte) value;
	}

	public static final void fill(int[] array, int value) {
		for (int i = 0; i < array.length; i++)
			array[i] = value;
	}

	public static final void fill(short[] array, int value) {
		for (int i = 0; i < array.length; i++)
			array[i] = (short) value;
	}

	public static final void fill(boolean[] array, boolean value) {
		for (int i = 0; i < array.length; i++)
			array[i] = value;
	}

	/**
	 * Returns a new array of the same length, so later writes to either array leave the other
	 * unchanged; a null input returns null.
	 */
	public static final int[] copyOf(int[] original) {
		if (original == null)
			return null;
		int[] newValues = new int[original.length];
		System.arraycopy(original, 0, newValues, 0, original.length);
		return newValues;
	}

	/**
	 * Elements are widened to int just as in indexOf, so val must lie in -128..127 to ever be
	 * counted.
	 */
	public static final int countOf(int val, byte[] target) {
		int count = 0;
		for (int i = 0; i < target.length; i++) {
			if (target[i] == val)
				count++;
		}
		return count;
	}
}
