/*
 * A base class for APK self-update downloads, built from an activity, a URL and a listener. The
 * constructor derives the notification title from the URL and a local file name from the package
 * name and version code. Subclasses supply the folder and start the download. installApk and
 * launchLastUpdate look for the file at the subclass folder plus that name and open the system
 * installer.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public abstract class DownloadBase {
	protected Activity mActivity = null;
	protected String mUrl = null;
	protected DownloadListener mListener = null;
	protected String mDisplayApkName = null;
	protected String mSavedApkName = null;
	private int mAllowedNetworkTypes = 0x00;

	public DownloadBase(Activity activity,
						String url,
						DownloadListener listener) {
		this.mActivity = activity;
		this.mUrl = url;
		this.mListener = listener;
		// Both helpers read mUrl and mActivity, so they must run after those fields are set; a
		// null URL throws here.
		this.mDisplayApkName = getDisplayApkName();
		this.mSavedApkName = getSavedApkName();
	}

	/**
	 * Last path segment of the URL if it names an .apk, otherwise null.
	 */
	private String getDisplayApkName() {
		String dispalyName = null;
		int indexStart = mUrl.lastIndexOf(File.separator);
		if (-1 == indexStart)
			return null;
		// Example: ".../files/game.apk" gives "game.apk". A last segment with no ".apk" in it
		// gives null.
		dispalyName = mUrl.substring(indexStart + 1, mUrl.length());
		int indexEnd = dispalyName.lastIndexOf(".apk");
		if (-1 == indexEnd)
			return null;
		else
			return dispalyName;
	}

	/**
	 * Example: package "com.example" with version code 12 gives "com.example.12.apk".
	 */
	private String getSavedApkName() {
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append(mActivity.getPackageName());
		nameBuilder.append(".");
		nameBuilder.append(Version.getInstance().getVersionCode());
		nameBuilder.append(".apk");
		return nameBuilder.toString();	}

	public boolean installApk() {
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append(getApkPath());
		nameBuilder.append(getSavedApkName());
		File file = new File(nameBuilder.toString());
		if (!file.exists()) {
			return false;
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The file URI is passed with the APK MIME type so the system package installer
			// handles it.
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			mActivity.startActivity(intent);
			return true;
		}
	}

	/**
	 * Installs a previously downloaded apk if its size matches, otherwise deletes it.
	 */
	public boolean launchLastUpdate(long rawSize) {
		StringBuilder nameBuilder = new StringBuilder();
		nameBuilder.append(getApkPath());
		nameBuilder.append(getSavedApkName());
		File file = new File(nameBuilder.toString());
		if (!file.exists()) {
			return false;
		} else {
			// A size mismatch is treated as a partial or stale file; the file is deleted so the
			// next download starts fresh.
			if (file.length() != rawSize) {
				file.delete();
				return false;
			} else {
				return installApk();
			}
		}
	}

	public abstract String getApkPath();

	public abstract void startDownload(int allowedTypes);

}
