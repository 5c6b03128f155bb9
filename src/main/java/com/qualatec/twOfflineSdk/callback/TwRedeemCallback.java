/*
 * A redeem result: a code and JSON on success, a numeric code and a message on error.
 */
package com.qualatec.twOfflineSdk.callback;

public interface TwRedeemCallback {
	String onSuccess(String code, String json);

	String onError(int code, String msg);
}
