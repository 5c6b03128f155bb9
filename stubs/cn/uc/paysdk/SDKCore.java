// Stand-in for the UC game and pay SDK, which no registry serves: only the members this project calls (see README).
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

/** Pays nothing: a pay is answered with an error. */
public class SDKCore {
	public static void registerEnvironment(Application app) {
	}

	public static void exitSDK(Activity activity) {
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		listener.onErrorResponse(new SDKError("not paid"));
	}
}
