// Stand-in for the Baidu / Duoku single-player SDK, which no registry serves: only the members this project calls (see README).
package com.duoku.platform.single;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

/** Init succeeds (5001); a pay is answered as failed (3011); exit is confirmed at once. */
public class DKPlatform {
	private static final DKPlatform INSTANCE = new DKPlatform();

	public static DKPlatform getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, Object ref1, Object ref2,
			IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void invokeBDInitApplication(Application app) {
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object ref1, Object ref2, Object ref3,
			Object ref4, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_status_code\":3011}");
	}

	public void pauseBaiduMobileStatistic(Context context) {
	}

	public void resumeBaiduMobileStatistic(Context context) {
	}
}
