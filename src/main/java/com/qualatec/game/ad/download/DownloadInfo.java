/*
 * A download record that FinalDb maps to the DownloadInfo table; @Transient keeps the Android
 * Context out of the row. Reader copies every persisted field except id from a freshly read row.
 * startIfReady records the context and starts a DownloadThread only when the state is 0, queued.
 * sendIntentIfRequested broadcasts the download-complete action with the id and target.
 */
package com.qualatec.game.ad.download;

import android.content.Context;
import android.content.Intent;

import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

/** One queued download, a row of the "download" FinalDb. State: 0 queued, 1 started, 2 loading, 5 failed, 6 done. */
@Table(name = "DownloadInfo")
public class DownloadInfo {
	private long id;
	/** Bytes in all; -1 while unknown. */
	public long count = -1;
	public long current;
	public int state;
	private String uri;
	public String target;
	private String saveName;
	public String title;
	public String description;
	private String md5;
	public String pausedText;
	@Transient
	private Context context;

	public long getId() {
		return id;
	}

	public long getCount() {
		return count;
	}

	public long getCurrent() {
		return current;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/** Takes over the state that the database row holds now. */
	public void Reader(DownloadInfo row) {
		// The id is left alone so the object keeps its own key, and the transient context is not
		// copied.
		count = row.count;
		current = row.current;
		state = row.state;
		uri = row.uri;
		target = row.target;
		saveName = row.saveName;
		title = row.title;
		description = row.description;
		md5 = row.md5;
		pausedText = row.pausedText;
	}

	public void startIfReady(Context context) {
		this.context = context;
		if (state == 0) {
			new DownloadThread(context, this).startDownloadFileByUrl();
		}
	}

	public void sendIntentIfRequested() {
		Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_TARGET, target);
		// This uses the context saved by startIfReady; if called before that, context is null and
		// sendBroadcast throws a NullPointerException.
		context.sendBroadcast(intent);
	}
}
