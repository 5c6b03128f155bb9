package com.qualatec.game.ad;

import java.io.File;

import android.os.Environment;

/** Where the ad SDK puts what it downloads. */
public class PathConfig {

	/** A directory type for Environment.getExternalStoragePublicDirectory: the downloaded apps. */
	public static String getServiceDownPath() {
		return Environment.DIRECTORY_DOWNLOADS;
	}

	/** The disk cache of the ad images. */
	public static String getServiceImagePath() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator + "twAd" + File.separator + "images";
	}
}
