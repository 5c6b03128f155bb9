/*
 * Reports how a screen ad request ended, through one of three callbacks.
 */
package com.qualatec.game.ad.listener;

public interface AdScreenListener {
	void onReceiveAd();

	void onFailedToReceiveAd(String code, String msg);

	void onFailedToRequest(Throwable t, int errorNo, String msg);
}
