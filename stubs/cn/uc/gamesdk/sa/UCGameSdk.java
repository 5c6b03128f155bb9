// Stand-in for the UC game and pay SDK, which no registry serves: only the members this project calls (see README).
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

/** Exit is confirmed at once (status 10); nothing else happens. */
public class UCGameSdk {
	private static final UCGameSdk SDK = new UCGameSdk();

	public static UCGameSdk defaultSdk() {
		return SDK;
	}

	public void setCallback(int type, Object listener) {
	}

	public void init(Activity activity, Bundle params) {
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle state) {
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(10, "exit");
	}
}
