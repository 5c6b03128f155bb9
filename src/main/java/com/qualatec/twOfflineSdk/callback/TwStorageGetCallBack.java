/*
 * Answers a storage read for a key: its value, or an error code.
 */
package com.qualatec.twOfflineSdk.callback;

public interface TwStorageGetCallBack {
	String onSuccess(String key, String value);

	String onError(String key, int errorCode);
}
