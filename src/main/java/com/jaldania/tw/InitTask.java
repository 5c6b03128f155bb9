/*
 * Runs SDK initialization on the UI thread with the string argument "204" and an InitCallback;
 * exceptions thrown by the init call are only printed.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

class InitTask implements Runnable {
	final TwSdkPlatform owner;

	InitTask(TwSdkPlatform platform) {
		owner = platform;
	}

	@Override
	public void run() {
		try {
			TwOfflineSDK.init(owner.activity, "204", new InitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
