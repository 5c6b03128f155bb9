/*
 * Downloads the update APK through the system DownloadManager into the public Downloads folder,
 * under the name made by DownloadBase. startDownload enqueues the request and keeps its id. A
 * receiver registered in the constructor reacts to each download-complete broadcast by querying
 * that id. On success it tells the listener and starts the installer; any other status is reported
 * as a failure.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class NotificationDownload extends DownloadBase {
	private DownloadManager mMgr = null;
	/**
	 * The id from the last enqueue; queryStatus filters on it. It is -1 until startDownload runs.
	 */
	private long mLastDownload = -1;
	private boolean mInProcess = false;

	/**
	 * The broadcast comes for any finished download, not only ours; the id filter in queryStatus
	 * narrows it down.
	 */
	BroadcastReceiver mOnComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			queryStatus();
		}
	};

	public NotificationDownload(Activity activity,
								String url,
								DownloadListener listener) {
		super(activity, url, listener);
		mMgr = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
		/* register download complete receive */
		mActivity.registerReceiver(mOnComplete,
			new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public String getApkPath() {
		StringBuilder builder = new StringBuilder();
		builder.append(Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS));
		builder.append(File.separator);
		return builder.toString();
	}

	public void queryStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(mLastDownload);
		Cursor cur = mMgr.query(query);
		if (cur != null && cur.moveToFirst()) {
			
			// The row's columns are logged for diagnosis before acting on the status.
			Log.d(this.getClass().getName(),
			"COLUMN_ID: " + cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_ID)));
			Log.d(this.getClass().getName(),
			"COLUMN_BYTES_DOWNLOADED_SO_FAR: " + cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			Log.d(this.getClass().getName(),
			"COLUMN_LAST_MODIFIED_TIMESTAMP: " + cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
			Log.d(this.getClass().getName(),
			"COLUMN_LOCAL_URI: " + cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			Log.d(this.getClass().getName(),
			"COLUMN_STATUS: " + cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS)));
			Log.d(this.getClass().getName(),
			"COLUMN_REASON: " + cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_REASON)));

			// Only STATUS_SUCCESSFUL counts as success. Paused, pending, running, failed and
			// unknown states all reach onFailed with a different message.
			switch (cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
				case DownloadManager.STATUS_PAUSED:
					mListener.onFailed("download paused.");
					break;
				case DownloadManager.STATUS_PENDING:
					mListener.onFailed("download pending");
					break;
				case DownloadManager.STATUS_RUNNING:
					mListener.onFailed("download still running");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					mListener.onSuccessful("download successful.");
					// The listener is told first, then installApk looks for the file at getApkPath
					// plus the saved name.
					installApk();
					break;
				case DownloadManager.STATUS_FAILED:
					mListener.onFailed("download failed.");
					break;
				default:
					mListener.onFailed("download status unknown.");
					break;
			}
		}
	}

	@Override
	public void startDownload(int allowedTypes) {
		DownloadManager.Request request = null;
		Uri uri = Uri.parse(mUrl);
		// The Downloads folder is created first so DownloadManager can write there.
		Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).mkdirs();
		/* setup request for downloading */
		request = new DownloadManager.Request(uri)
			.setAllowedNetworkTypes(allowedTypes)
			.setAllowedOverRoaming(true)
			.setTitle(mDisplayApkName)
			.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mSavedApkName);

		// Enqueuing again replaces the stored id, so later broadcasts only report the newest
		// download.
		mLastDownload = mMgr.enqueue(request);
	}
}
