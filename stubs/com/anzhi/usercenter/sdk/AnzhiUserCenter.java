// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.usercenter.sdk;

import android.app.Activity;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.AzOutGameInter;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.inter.UploadScoreCallback;
import com.anzhi.usercenter.sdk.item.CPInfo;
import com.anzhi.usercenter.sdk.item.UserGameInfo;

/** Init is answered at once; a login is answered "not logged in" (code 0, no uid). */
public class AnzhiUserCenter {
	private static final AnzhiUserCenter INSTANCE = new AnzhiUserCenter();
	private AnzhiCallback callback;
	private CPInfo info;

	public static AnzhiUserCenter getInstance() {
		return INSTANCE;
	}

	public void azinitSDK(Activity activity, CPInfo info, InitSDKCallback initCallback, AzOutGameInter outGame) {
		this.info = info;
		initCallback.initSdkCallcack();
	}

	public void setKeybackCall(KeybackCall call) {
	}

	public void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setUploadScoreCallback(UploadScoreCallback callback) {
	}

	public void setActivityOrientation(int orientation) {
	}

	public void login(Activity activity, boolean showFloat) {
		if (callback != null) {
			callback.onCallback(info, "{\"callback_key\":\"key_login\",\"code\":0,\"code_desc\":\"not logged in\"}");
		}
	}

	public void azoutGame() {
	}

	public void removeFloaticon(Activity activity) {
	}

	public void submitGameInfo(Activity activity, UserGameInfo info) {
	}
}
