package com.qualatec.game.ad.listener;

/**
 * Told the outcome of the ad init; false means this terminal has no ad server id.
 */
public interface TwAdInitListener {
	/** @param hasTid whether this terminal has its id from the ad server */
	void onResult(boolean hasTid);
}
