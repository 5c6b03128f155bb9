/*
 * Answers a storage write for a key: success, a local-versus-remote conflict, or an error code.
 */
package com.qualatec.twOfflineSdk.callback;

public interface TwStorageSetCallBack {
	String onSuccess(String key);

	String onConflict(String key, String localValue, String remoteValue);

	String onError(String key, int errorCode);
}
