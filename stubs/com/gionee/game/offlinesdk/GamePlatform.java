// Stand-in for the Gionee offline pay SDK, which no registry serves: only the members this project calls (see README).
package com.gionee.game.offlinesdk;

import android.app.Activity;
import android.app.Application;

/** Pays nothing: a pay is answered with onFail. */
public class GamePlatform {
	private static final GamePlatform INSTANCE = new GamePlatform();

	public static void init(Application app, AppInfo info) {
	}

	public static GamePlatform getInstance() {
		return INSTANCE;
	}

	public void initPlugin(Activity activity, InitPluginCallback callback) {
		callback.onEvent(0);
	}

	public void pay(Activity activity, OrderInfo order, PayCallback callback) {
		callback.onFail("-1", "not paid");
	}
}
