/*
 * Small queries for the pay UI: whether the screen is landscape, which picks the pay dialog's
 * layout, and the app's version code from Tools.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.content.res.Configuration;

import com.qualatec.twOfflineSdk.tools.Tools;

public class MobileUtil {

	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static int getAppVersion(Context context) {
		return Tools.getCurrentVersionCode(context);
	}
}
