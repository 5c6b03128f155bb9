/*
 * Tracks a position along one entry of a StageTable and drives an attached node's animation from
 * it. selectIndex must run first: it picks the entry, sets the min and max range from the table
 * and turns movement on, and until then index is -1. moveBy then advances the position in
 * speed-scaled steps, wrapping or stopping at max. The segment queries map the position, in steps
 * of unitSize, onto the entry's slot ranges.
 */
package com.jaldania.game;

import com.jaldania.game.manager.StageTable;

public final class Slider {

	// state bits kept in flags
	private static final int FLAG_CYCLIC = 1;
	/**
	 * ACTIVE gates moveBy. selectIndex and setDraggable set it, and a non-autorun move that
	 * reaches max clears it.
	 */
	private static final int FLAG_ACTIVE = 2;
	/**
	 * With AUTORUN set, overshooting max wraps back instead of stopping.
	 */
	private static final int FLAG_AUTORUN = 4;
	// speed is scaled by 1/128
	private static final int SPEED_DEFAULT = 128;

	private int position;
	private final StageTable track;
	private int maxPosition, minPosition;
	/**
	 * One table step equals unitSize position units; it is 40 here and nothing in this class
	 * changes it.
	 */
	private int unitSize;

	private int speed;
	private int index;
	private int flags;
	private org.ixberix.m3g.Node2 node;

	public Slider(final StageTable track) {
		this.track = track;
		this.index = -1;
		this.unitSize = 40;
		this.speed = SPEED_DEFAULT;
		this.flags = FLAG_CYCLIC;

	}

    public final int getIndex() {
        return this.index;
    }

    public final void moveBy(final int delta) {
		if ((flags & FLAG_CYCLIC) == 0) {
			return;
		}
		if ((flags & FLAG_ACTIVE) == 0) {
			return;
		}
		int pos = this.position;
		// With speed 64 and delta 10, 640 >> 7 gives 5. At the default of 128 the distance equals
		// delta.
		final int distance = this.speed * delta >> 7;
		int newPos = pos + distance;
		final int min = this.minPosition;
		final int max = this.maxPosition;
		if (newPos > max) {
			// Autorun wraps back by one span: with min 40 and max 200, a newPos of 210 becomes 50.
			// A distance of a full span or more clamps at max instead. Only overshoot past max is
			// handled here.
			if ((flags & FLAG_AUTORUN) != 0) {
				if (distance < max - min) {
					newPos += -max + min;
				} else {
					newPos = max;
				}
			} else {
				newPos = max;
				// Once ACTIVE is cleared, later moveBy calls return at once until selectIndex or
				// setDraggable turns it back on.
				flags &= ~FLAG_ACTIVE;
			}
		}
		position = newPos;
		if (node != null) {
			node.animate(newPos);
		}
	}

	public final void selectIndex(final int index, final boolean immediate,
                                  final boolean autorun) {
		if ((flags & FLAG_CYCLIC) == 0) {
			return;
		}

		if (index >= track.getEntryCount()) {
			return;
		}
		if (index < 0) {
			return;
		}
		// A new index, or immediate, recomputes the range and restarts at min. Re-selecting the
		// same index only clamps the current position into the range.
		if (immediate || this.index != index) {
			this.index = (short) index;
			final int kind = this.track.getKind(index);
			final int limit = this.track.getLimit(index);
			// With unitSize 40, kind 3 and limit 8 give a min of 120 and a max of 320.
			this.minPosition = kind * this.unitSize;

			// A limit of -1 takes max from the node's duration times 1000, or, with no node,
			// collapses the range to min.
			if (limit == -1) {
				this.maxPosition = this.node != null
						? (int) (this.node.getDuration() * 1000f)
						: this.minPosition;
			} else {
				this.maxPosition = limit * this.unitSize;
			}

			position = minPosition;

		} else {
			if (position > maxPosition) {
				position = maxPosition;
			} else if (position < minPosition) {
				position = minPosition;
			}
		}

		// The flags are rebuilt from scratch, so a stopped slider becomes active again and autorun
		// follows the argument.
		flags = FLAG_ACTIVE | FLAG_CYCLIC | (autorun ? FLAG_AUTORUN : 0);
		if (this.node != null) {
			this.node.setAnimationTime(position);
		}
	}

	public void setNode(final org.ixberix.m3g.Node2 node) {
		this.node = node;
	}

	public final void setDraggable(final boolean enable) {
		if (enable) {
			flags |= FLAG_ACTIVE;
		} else {
			flags &= ~FLAG_ACTIVE;
		}
	}

	/**
	 * setOffset and getRange are inverses, both measured from min.
	 */
	public final void setOffset(final int offset) {
		position = minPosition + offset;
		if (node != null) {
			node.animate(position);
		}
	}

	public final boolean isDraggable() {
		return (flags & FLAG_ACTIVE) != 0;
	}

	public final int getRange() {
		return (flags & FLAG_CYCLIC) == 0 ? 0 : position - minPosition;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public final void setPosition(final int position) {
		this.position = position;
		if (node != null) {
		    node.animate(this.position);
		}
	}

	public final int getPosition() {
		return this.position;
	}

	public final void setSpeed(final int speed) {
		this.speed = speed;
	}

	/**
	 * A position of 130 with unitSize 40 gives step 3.
	 */
	public final int getStep() {
		return this.position / this.unitSize;
	}

    /**
     * Returns the first slot of the current entry whose inclusive range from A to B contains the
     * current step, or -1 if none does. The slot count comes from getScore.
     */
    public final int findSegment() {
        if ((flags & FLAG_CYCLIC) == 0) {
            return -1;
        }
        final int segment = this.position / this.unitSize;
        final int slotCount = this.track.getScore(this.index);
        for (int i = 0; i < slotCount; i++) {
            final int a = this.track.getSlotA(index, i);
            final int b = this.track.getSlotB(index, i);
            if (segment < a) continue;
            if (segment > b) continue;
            return i;
        }
        return -1;
    }

    /**
     * Unlike findSegment, this ORs together the C values of every matching slot: matches with C
     * values of 1 and 4 give 5. No match gives 0, and -1 is returned only in the non-cyclic case.
     */
    public final int getSegmentMask() {
        if ((flags & FLAG_CYCLIC) == 0) {
            return -1;
        }
        int mask = 0;
        final int segment = this.position / this.unitSize;
        final int slotCount = this.track.getScore(this.index);
        for (int i = 0; i < slotCount; i++) {
            final int a = this.track.getSlotA(index, i);
            final int b = this.track.getSlotB(index, i);
            if (segment < a) continue;
            if (segment > b) continue;
            mask |= this.track.getSlotC(index, i);
        }
        return mask;
    }

}
