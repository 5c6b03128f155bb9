package com.qualatec.game.ad.tools;

import android.content.Context;
import android.net.Uri;

import com.qualatec.game.ad.download.DownloadManager;

public class DownFileTool {

	/** Queues the download of {@code url} to {@code fileName} in the public directory {@code dirType}. */
	public static void downFile(Context context, String url, String dirType, String fileName) {
		DownloadManager manager = DownloadManager.getInstance(context);
		manager.enqueue(new DownloadManager.Request(manager, Uri.parse(url))
				.setDestinationInExternalPublicDir(dirType, fileName).setTitle(fileName).setDescription(url));
	}
}
