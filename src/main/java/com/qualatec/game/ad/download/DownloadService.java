/*
 * Runs as a started, unbound service keeping an in-memory map from row id to DownloadInfo. Each
 * start command launches one background scan of the download table unless one is already running:
 * untracked rows in states 0 to 5 are added and started, tracked rows back in state 0 are
 * refreshed and restarted, and rows in state 6 are dropped from the map. Starting each download is
 * posted to a Handler, so startIfReady runs on the thread that created the service, not on the
 * scan thread.
 */
package com.qualatec.game.ad.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.tools.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private FinalDb mFd;
    private Handler mHandler = new Handler();
    /**
     * Written only by the scan thread; the posted runnables use just the DownloadInfo they
     * captured.
     */
    private Map<Long, DownloadInfo> mDownloads = new HashMap();
    private UpdateThread mUpdateThread;

    private class UpdateThread extends Thread {
        public UpdateThread() {
            LogUtils.i(DownloadService.TAG, "UpdateThread.create");
        }

        public void run() {
            try {
                // 10 is Android's background thread priority, keeping the scan below the UI
                // thread.
                android.os.Process.setThreadPriority(10);
                List<DownloadInfo> downloads = DownloadService.this.mFd.findAll(DownloadInfo.class);
                for (int i = 0; i < downloads.size(); i++) {
                    DownloadInfo my = (DownloadInfo) downloads.get(i);
                    if (DownloadService.this.mDownloads.containsKey(Long.valueOf(my.getId()))) {
                        if (my.getState() == 0) {
                            DownloadInfo need = (DownloadInfo) DownloadService.this.mDownloads.get(my.getId());
                            // The instance already in the map, not the freshly read row, goes to
                            // updateDownload, after Reader is called on it with the new row.
                            need.Reader(my);
                            DownloadService.this.updateDownload(need);
                        }
                    } else if (my.getState() == 0 || my.getState() == 1 || my.getState() == 2 || my.getState() == 3 || my.getState() == 4 || my.getState() == 5) {
                        DownloadService.this.insertDownload((DownloadInfo) downloads.get(i));
                    }
                }
                // Drop finished downloads from the tracked set
                Iterator<DownloadInfo> iterator = DownloadService.this.mDownloads.values().iterator();
                while (iterator.hasNext()) {
                    DownloadInfo info = iterator.next();
                    if (info != null && info.getState() == 6) {
                        iterator.remove();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared when the scan ends, even after an error, so the next updateFromDb can start
            // a new scan.
            DownloadService.this.mUpdateThread = null;
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
        initData();
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
    }

    /**
     * Every start, including those from enqueue and startDown, triggers a rescan; the return value
     * is left to the base Service.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        int i = super.onStartCommand(intent, flags, startId);
        LogUtils.i(TAG, "onStartCommand");
        updateFromDb();
        return i;
    }

    private void initData() {
        this.mFd = FinalDb.create(this, "download", 1);
    }

    private void insertDownload(final DownloadInfo info) {
        this.mDownloads.put(Long.valueOf(info.getId()), info);
        this.mHandler.post(new Runnable() {
            public void run() {
                info.startIfReady(DownloadService.this);
            }
        });
    }

    private void updateDownload(final DownloadInfo info) {
        this.mHandler.post(new Runnable() {
            public void run() {
                info.startIfReady(DownloadService.this);
            }
        });
    }

    private void updateFromDb() {
        LogUtils.i(TAG, "updateFromDb");
        synchronized (this) {
            if (this.mUpdateThread == null) {
                this.mUpdateThread = new UpdateThread();
                this.mUpdateThread.start();
            }
        }
    }
}
