// Stand-in for the Qihoo 360 game-center SDK, which no registry serves: only the members this project calls (see README).
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/** A pay (1035) is answered as failed (error_code 1); a quit (2050) as "exit the game" (which -1). */
public class Matrix {
	public static void init(Activity activity, boolean debug) {
	}

	public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
		if (intent.getIntExtra("function_code", 0) == 2050) {
			callback.onFinished("{\"which\":-1}");
		} else {
			callback.onFinished("{\"error_code\":1}");
		}
	}
}
