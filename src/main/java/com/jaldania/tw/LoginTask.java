/*
 * Starts the SDK login on the UI thread when TwSdkPlatform.login posts it after init; exceptions
 * from the call are printed and swallowed.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

class LoginTask implements Runnable {
	final TwSdkPlatform owner;
	LoginTask(TwSdkPlatform twSdkPlatform) {
		owner = twSdkPlatform;
	}

	@Override
	public void run() {
		try {
			TwOfflineSDK.login(owner.activity, new LoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
