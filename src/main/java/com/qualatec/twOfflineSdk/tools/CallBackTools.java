package com.qualatec.twOfflineSdk.tools;

import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

/** Keeps the callback of the pending init. */
public class CallBackTools {

	private static TwOfflineCallback initCallback;

	public static void setInitCallback(TwOfflineCallback callback) {
		initCallback = callback;
	}
}
