package com.qualatec.securitypay.cmpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

/**
 * China Mobile portal billing. Its billing code is the native library "megjb" that TwApplication loads for the
 * CMCC portal; without it nothing can be billed and a pay is answered as failed (1000).
 */
public class CMPayer {

	private static boolean billingLoaded;

	public static boolean init(Activity activity) {
		try {
			System.loadLibrary("megjb");
			billingLoaded = true;
		} catch (Throwable e) {
			billingLoaded = false;
		}
		return billingLoaded;
	}

	/** Nothing in this build reaches the portal's billing, so the order is refused (1000). */
	public void pay(String json, Activity activity, Handler handler) {
		RequestHelper.sendMessage(handler, 1000, Resource.getString(activity,
				billingLoaded ? "tw_paying_failed" : "tw_err_paymethod_notsupport"));
	}

	/** The portal has no exit dialog of its own: the exit is confirmed (5000). */
	public static void cmccExit(Activity activity, TwOfflineCallback callback) {
		ExitResultBean result = new ExitResultBean();
		result.code = 5000;
		if (callback != null) {
			callback.onResponse(4, Tools.ToJson(result));
		}
	}

	public static void cmccViewMoreGames(Context context) {
	}

	/** The portal leaves the game's music on. */
	public static boolean isCmccMusicEnabled() {
		return true;
	}
}
