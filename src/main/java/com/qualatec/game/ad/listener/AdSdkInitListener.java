package com.qualatec.game.ad.listener;

/** What the pay SDK hands to initAdSdk; it answers every call itself. */
public interface AdSdkInitListener {
}
