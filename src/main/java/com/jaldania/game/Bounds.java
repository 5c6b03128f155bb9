/*
 * An integer rectangle whose point tests include the edges.
 */
package com.jaldania.game;

public final class Bounds {

	private int top;
	private int right;
	private int bottom;
	private int left;

	public void set(final int left, final int top, final int right, final int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public boolean contains(final int x, final int y) {
		return containsWithMargin(x, y, 0);
	}

	/**
	 * The margin shrinks the accepted area on every side: with left 0, right 100 and margin 10, x
	 * passes only from 10 to 90. A negative margin widens the area instead.
	 */
	public boolean containsWithMargin(final int x, final int y, final int margin) {
		return (x - margin) >= this.left && (x + margin) <= this.right && (y - margin) >= this.top && (y + margin) <= this.bottom;
	}
}
