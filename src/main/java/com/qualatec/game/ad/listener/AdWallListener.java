package com.qualatec.game.ad.listener;

/** What the pay SDK prepares for the ad wall; it answers every call itself. */
public interface AdWallListener {
}
