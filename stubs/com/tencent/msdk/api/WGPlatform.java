// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

/** Nobody signs in here: the login record stays empty and a login is answered "not logged in". */
public class WGPlatform {
	private static WGPlatformObserver observer;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
	}

	public static void WGSetPermission(int permissions) {
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
	}

	public static int WGGetLoginRecord(LoginRet ret) {
		ret.flag = -1;
		return ret.flag;
	}

	public static void WGLogin(EPlatform platform) {
		LoginRet ret = new LoginRet();
		ret.flag = -1;
		ret.desc = "not logged in";
		if (observer != null) {
			observer.OnLoginNotify(ret);
		}
	}
}
