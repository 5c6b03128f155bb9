/*
 * Runnable posted on the UI thread by TwSdkPlatform.flush that asks the SDK to shut down, with
 * ExitCallback receiving the outcome.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.TwOfflineSDK;

class ExitTask implements Runnable {
	final TwSdkPlatform owner;

	ExitTask(TwSdkPlatform sdkPlatform) {
		owner = sdkPlatform;
	}

	@Override
	public void run() {
		TwOfflineSDK.destory(owner.activity, new ExitCallback(this));
	}
}
