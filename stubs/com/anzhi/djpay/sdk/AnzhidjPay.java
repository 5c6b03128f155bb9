// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.djpay.sdk;

import android.app.Activity;

import com.anzhi.djpay.sdk.inter.AnzhiDjCallback;
import com.anzhi.djpay.sdk.item.CPDJInfo;

/** Pays nothing: a pay is answered with a failed status. */
public class AnzhidjPay {
	private static final AnzhidjPay INSTANCE = new AnzhidjPay();
	private AnzhiDjCallback callback;

	public static AnzhidjPay getInstance() {
		return INSTANCE;
	}

	public void azinitSDK(Activity activity, CPDJInfo info, AnzhiDjCallback callback) {
		this.callback = callback;
	}

	public void pay(Activity activity, String name, float price, String desc, String cpOrder) {
		callback.onCallback(1, "{\"code\":1,\"code_desc\":\"not paid\",\"cpOrder\":\"" + cpOrder + "\"}");
	}
}
