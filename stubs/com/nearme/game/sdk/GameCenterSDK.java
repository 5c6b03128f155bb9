// Stand-in for the OPPO / NearMe game-center SDK, which no registry serves: only the members this project calls (see README).
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.Application;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

/** Pays nothing: a pay is answered as cancelled (1004); exit is confirmed at once. */
public class GameCenterSDK {
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();

	public static void init(GameCenterSettings settings, Application app) {
	}

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	public void doSinglePay(Activity activity, PayInfo info, SinglePayCallback callback) {
		callback.onFailure("not paid", 1004);
	}

	public void onExit(Activity activity, GameExitCallback callback) {
		callback.exitGame();
	}
}
