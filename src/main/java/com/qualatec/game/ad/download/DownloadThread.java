/*
 * Drives one download for a DownloadInfo row: startDownloadFileByUrl hands its uri and target to
 * FinalHttp, and the callbacks move the row to state 1 on start, 2 while loading with byte counts,
 * 6 on success with the file's MD5, or 5 on failure. Each change is saved to the "download"
 * database and reflected in a system notification; the finished one opens the saved file as an
 * Android package install. stopDownload and suspendDownload act on the HttpHandler that the start
 * call keeps, so they do nothing before a download has started.
 */
package com.qualatec.game.ad.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.HttpHandler;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.Resource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class DownloadThread {
    private static final String TAG = "DownloadThread";
    private Context mContext;
    private DownloadInfo mInfo;
    private FinalDb mFd;
    private HttpHandler mHttpHandler;
    private boolean isStop;
    private NotificationManager mNotificationManager;
    /**
     * Captured once at construction and used as every notification's when time, so updates keep
     * the same timestamp.
     */
    private Date mTime;

    public DownloadThread(Context context, DownloadInfo info) {
        LogUtils.i(TAG, "DownloadThread");
        this.mContext = context;
        this.mInfo = info;
        initData();
    }

    /**
     * Uses the largest unit the size reaches, with one decimal, or none above 100 for MB and KB.
     * Examples: 1536 gives 1.5 KB, 157286400 gives 150 MB, and 500 gives 500 B.
     */
    private static String convertFileSize(long size) {
        long kb = 1024;
        long mb = 1024 * kb;
        long gb = 1024 * mb;
        String format;
        if (size >= gb) {
            format = String.format("%.1f GB", new Object[]{Float.valueOf(((float) size) / ((float) gb))});
        } else if (size >= mb) {
            float f = ((float) size) / ((float) mb);
            format = String.format(f > 100.0f ? "%.0f MB" : "%.1f MB", new Object[]{Float.valueOf(f)});
        } else if (size >= kb) {
            float f2 = ((float) size) / ((float) kb);
            format = String.format(f2 > 100.0f ? "%.0f KB" : "%.1f KB", new Object[]{Float.valueOf(f2)});
        } else {
            format = String.format("%d B", new Object[]{Long.valueOf(size)});
        }
        return format;
    }

    /**
     * Total size, two spaces, then the percentage with two decimals; a count of zero or less gives
     * an empty string. Example: count 2048 and current 512 give 2.0 KB followed by 已完成25.00%.
     */
    private String getDownloadingText(long count, long current) {
        if (count <= 0) {
            return "";
        }
        String strNumSize = convertFileSize(count);
        return strNumSize + "  " + ("已完成" + new DecimalFormat("######0.00").format(Double.valueOf((((double) current) * 1.0d) / ((double) count)).doubleValue() * 100.0d)) + "%";
    }

    private void initData() {
        this.mTime = new Date();
        this.mFd = FinalDb.create(this.mContext, "download", 1);
        this.mNotificationManager = (NotificationManager) this.mContext.getSystemService("notification");
    }

    /**
     * Rebuilds and reposts the notification for the current state, using the row id as both tag
     * and int id so each call replaces the last. While running it shows size and percent and a tap
     * sends an empty broadcast; state 6 swaps in an install intent and completion text, state 5
     * the failure text.
     */
    private void updateNotification() {
        int iconId = Resource.getDrawable(this.mContext, "tw_ad_download_misc_file_type");
        Bitmap icon = BitmapFactory.decodeResource(this.mContext.getResources(), iconId);
        PendingIntent contentIntent;
        String contentText = getDownloadingText(this.mInfo.count, this.mInfo.current);
        Intent intent = new Intent();
        contentIntent = PendingIntent.getBroadcast(this.mContext, 0, intent, 0);
        if (this.mInfo.state == 6) {
            File file = new File(this.mInfo.getTarget());
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity
            // context such as a service needs.
            intent.addFlags(268435456);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            contentIntent = PendingIntent.getActivity(this.mContext, 0, intent, 0);
            contentText = getCompleteText();
        } else if (this.mInfo.state == 5) {
            contentText = getFailureText();
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.mContext);
        mBuilder.setContentTitle(this.mInfo.title).setContentText(contentText).setTicker("").setAutoCancel(true).setSmallIcon(iconId).setLargeIcon(icon).setWhen(this.mTime.getTime()).setAutoCancel(true);
        // Only the first post for this id alerts, so frequent onLoading refreshes stay silent.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setProgress((int) this.mInfo.getCount(), (int) this.mInfo.getCurrent(), false);
        // 2 is Notification.DEFAULT_VIBRATE.
        mBuilder.setDefaults(2);
        mBuilder.setContentIntent(contentIntent);
        this.mNotificationManager.notify(String.valueOf(this.mInfo.getId()), (int) this.mInfo.getId(), mBuilder.build());
    }

    private void updateRemoteViewsNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.mContext);
        int iconId = Resource.getDrawable(this.mContext, "tw_ad_download_misc_file_type");
        RemoteViews mRemoteViews = new RemoteViews(this.mContext.getPackageName(), Resource.getLayout(this.mContext, "tw_ad_download_notification_layout"));
        mRemoteViews.setTextViewText(Resource.getId(this.mContext, "tw_ad_download_title"), this.mInfo.title);
        mRemoteViews.setTextViewText(Resource.getId(this.mContext, "tw_ad_download_description"), this.mInfo.description);
        mRemoteViews.setImageViewResource(Resource.getId(this.mContext, "tw_ad_download_appIcon"), iconId);
        if (this.mInfo.pausedText == null || "".equals(this.mInfo.pausedText)) {
            mRemoteViews.setViewVisibility(Resource.getId(this.mContext, "tw_ad_download_progress_bar"), 0);
            mRemoteViews.setViewVisibility(Resource.getId(this.mContext, "tw_ad_download_paused_text"), 8);
            mRemoteViews.setProgressBar(Resource.getId(this.mContext, "tw_ad_download_progress_bar"), (int) this.mInfo.count, (int) this.mInfo.current, this.mInfo.count == -1);
        } else {
            mRemoteViews.setViewVisibility(Resource.getId(this.mContext, "tw_ad_download_progress_bar"), 8);
            mRemoteViews.setViewVisibility(Resource.getId(this.mContext, "tw_ad_download_paused_text"), 0);
            mRemoteViews.setTextViewText(Resource.getId(this.mContext, "tw_ad_download_paused_text"), this.mInfo.pausedText);
        }
        mRemoteViews.setTextViewText(Resource.getId(this.mContext, "tw_ad_download_progress_text"), getDownloadingText(this.mInfo.count, this.mInfo.current));
        mBuilder.setContent(mRemoteViews);
        mBuilder.setSmallIcon(Resource.getDrawable(this.mContext, "tw_ad_download_misc_file_type")).setLargeIcon(null).setOngoing(true).setTicker("music is playing");
        Intent resultIntent = new Intent();
        PendingIntent.getBroadcast(this.mContext, 0, resultIntent, 0);
        Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, "123");
        mBuilder.setContentIntent(PendingIntent.getBroadcast(this.mContext, 0, intent, 0));
        Notification notification = mBuilder.build();
        this.mNotificationManager.notify((int) this.mInfo.getId(), notification);
    }

    public String getCompleteText() {
        return "下载完成， 点击安装";
    }

    public String getFailureText() {
        return "下载失败！";
    }

    /**
     * Refreshes the flag from the HttpHandler, so startDownloadFileByUrl must have run first or
     * this throws on the null handler.
     */
    public boolean isStop() {
        this.isStop = this.mHttpHandler.isStop();
        return this.isStop;
    }

    /**
     * Sets the flag only; the next isStop call overwrites it from the handler.
     */
    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    /**
     * Starts the transfer to mInfo's target, keeps the returned handler for stop and suspend, and
     * returns this for chaining.
     */
    public DownloadThread startDownloadFileByUrl() {
        LogUtils.i(TAG, "startDownloadFileByUrl:" + this.mInfo.getTarget());
        HttpHandler httpHandler = new FinalHttp().download(this.mInfo.getUri(), this.mInfo.getTarget(), false, new AjaxCallBack<File>() {
            public void onStart() {
                // Each callback sets the state, saves the whole row and reposts the notification,
                // so the table and the notification follow mInfo.
                DownloadThread.this.mInfo.state = 1;
                DownloadThread.this.mFd.update(DownloadThread.this.mInfo);
                DownloadThread.this.updateNotification();
                Toast.makeText(DownloadThread.this.mContext, "开始下载", 0).show();
            }

            public void onLoading(long count, long current) {
                LogUtils.i(DownloadThread.TAG, "onLoading:" + count + "," + current);
                DownloadThread.this.mInfo.state = 2;
                // Stored on every progress call and used for the notification's size text and
                // progress bar.
                DownloadThread.this.mInfo.current = current;
                DownloadThread.this.mInfo.count = count;
                DownloadThread.this.mFd.update(DownloadThread.this.mInfo);
                DownloadThread.this.updateNotification();
            }

            public void onSuccess(File t) {
                Toast.makeText(DownloadThread.this.mContext, "下载成功", 0).show();
                DownloadThread.this.mInfo.state = 6;
                // Saved with state 6 so DownloadManager.getDownloadTarget can later check the file
                // still hashes the same.
                String md5 = DownloadManager.getFileMD5(DownloadThread.this.mInfo.getTarget());
                DownloadThread.this.mInfo.setMd5(md5);
                DownloadThread.this.mFd.update(DownloadThread.this.mInfo);
                DownloadThread.this.updateNotification();
                DownloadThread.this.mInfo.sendIntentIfRequested();
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Toast.makeText(DownloadThread.this.mContext, "下载失败", 0).show();
                LogUtils.i(DownloadThread.TAG, "onFailure:" + errorNo + "," + strMsg);
                // HTTP 416 on a resumed download is treated as already complete
                if (errorNo == 416) {
                    DownloadThread.this.mInfo.state = 6;
                } else {
                    DownloadThread.this.mInfo.state = 5;
                }
                DownloadThread.this.mFd.update(DownloadThread.this.mInfo);
                DownloadThread.this.updateNotification();
            }
        });
        this.mHttpHandler = httpHandler;
        return this;
    }

    /**
     * Stops and cancels the handler, repeating both once if it does not yet report stopped; does
     * nothing before startDownloadFileByUrl.
     */
    public void stopDownload() {
        if (this.mHttpHandler != null) {
            this.mHttpHandler.stop();
            this.mHttpHandler.cancel(true);
            if (!this.mHttpHandler.isStop()) {
                this.mHttpHandler.stop();
                this.mHttpHandler.cancel(true);
            }
        }
    }

    /**
     * Only stops the handler, without the cancel that stopDownload adds.
     */
    public void suspendDownload() {
        if (this.mHttpHandler != null) {
            this.mHttpHandler.stop();
        }
    }
}
