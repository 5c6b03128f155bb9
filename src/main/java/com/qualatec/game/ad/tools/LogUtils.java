/*
 * Logs any object at info level, printing null as the text null.
 */
package com.qualatec.game.ad.tools;

import android.util.Log;

public class LogUtils {

	public static void i(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
