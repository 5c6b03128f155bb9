// Stand-in for the Xiaomi game-center SDK, which no registry serves: only the members this project calls (see README).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/** A login is answered as failed (-102) and a pay as cancelled (-18004). */
public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();

	public static void Init(Context context, MiAppInfo info) {
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(-102, null);
	}

	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
		listener.finishPayProcess(-18004);
	}
}
