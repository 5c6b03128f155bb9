package com.qualatec.twOfflineSdk.callback;

/** Result of init (1), login (2), pay (3) and exit (4): {@code json} is the Gson form of the matching result bean. */
public interface TwOfflineCallback {
	/**
	 * The shape of json depends on type, so check type before parsing.
	 */
	void onResponse(int type, String json);
}
