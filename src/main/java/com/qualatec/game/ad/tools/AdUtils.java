package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdUtils {

	/**
	 * What a click on an ad does: 2 opens the advertised app when it is installed, 1 opens the ad's page, 0
	 * downloads the app.
	 */
	public static int getAdClickAction(Context context, String url, String openAppUrl, String downAppUrl) {
		if (openAppUrl != null && openAppUrl.length() > 0
				&& context.getPackageManager().getLaunchIntentForPackage(openAppUrl) != null) {
			return 2;
		}
		if (downAppUrl != null && downAppUrl.length() > 0) {
			return 0;
		}
		return 1;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** @param packageName the package of the app to open */
	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
