/*
 * Gives an activity's default display width and height in pixels.
 */
package com.qualatec.game.ad.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtil {

	public static int getScreenWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	private static DisplayMetrics metrics(Activity activity) {
		// A fresh DisplayMetrics per call, filled by Display.getMetrics.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
