package com.qualatec.twOfflineSdk.tools;

import android.app.Activity;

/** The game's activity, which the SDK's dialogs are shown over. */
public class ActivityTools {

	private static Activity mainActivity;

	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}
}
