// Stand-in for the Zhuoyou (Zhuoyi) pay SDK, which no registry serves: only the members this project calls (see README).
package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

/** Init succeeds; a pay is answered with fail. */
public class ZYGameManager {
	public static void init(Activity activity, ZYInitListener listener) {
		listener.iniSuccess();
	}

	public static void pay(PayParams params, Activity activity, ZYRechargeListener listener) {
		listener.fail(params, "not paid");
	}
}
