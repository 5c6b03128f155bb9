// Stand-in for the iAppPay pay SDK, which no registry serves: only the members this project calls (see README).
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

/** Pays nothing: a pay is answered as failed (code 2). */
public class IAppPay {
	public static void init(Activity activity, int orientation, String appId) {
	}

	public static void startPay(Activity activity, String transData, IPayResultCallback callback) {
		callback.onPayResult(2, null, "not paid");
	}
}
