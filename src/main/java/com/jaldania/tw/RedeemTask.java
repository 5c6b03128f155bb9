/*
 * Submits the stored redeem code to the SDK on the UI thread; RedeemCallback reports the outcome
 * to whichever listener queryProducts last set.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

class RedeemTask implements Runnable {
	final TwSdkPlatform owner;
	private final String code;

	RedeemTask(TwSdkPlatform owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void run() {
		TwOfflineSDK.redeemCode(code, new RedeemCallback(this));
	}

}
