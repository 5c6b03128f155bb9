// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.ChannelSpecialCallback;
import com.tw.OnLinePaySdk.callback.TWCallback;

/** Init answers {"code":"1"}; nobody logs in ({"code":"0"}); a pay is answered as cancelled ({"code":"5"}). */
public class TwOnlineSDK {
	public static void initSDK(Activity activity, String appId, boolean landscape, TWCallback callback,
			ChannelSpecialCallback special) {
		callback.responseData(1, "{\"code\":\"1\"}");
	}

	public static void loginSDK(Context context, TWCallback callback) {
		callback.responseData(2, "{\"code\":\"0\"}");
	}

	public static void pay(Context context, Intent intent, TWCallback callback) {
		callback.responseData(3, "{\"code\":\"5\"}");
	}

	public static void destroySDK(Context context, TWCallback callback) {
	}

	public static void onDestroy(Activity activity) {
	}
}
