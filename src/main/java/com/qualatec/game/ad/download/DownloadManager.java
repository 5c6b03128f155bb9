/*
 * Records downloads as DownloadInfo rows in a local FinalDb database and hands the transfer work
 * to DownloadService. A caller fills in a Request, and enqueue turns it into a row in state 0,
 * saves it and starts the service, which picks up pending rows. Later lookups query the same table
 * by uri: getDownloadTarget returns a file only when its row is finished and its MD5 still
 * matches, and isDownTarget reports whether a row is still in states 0 to 4. One instance per
 * process is kept, built on the application context.
 */
package com.qualatec.game.ad.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.qualatec.android.FinalDb;
import com.qualatec.game.ad.tools.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class DownloadManager {
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.qualatec.game.ad.android.intent.action.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
    public static final String EXTRA_DOWNLOAD_TARGET = "extra_download_target";
    private static DownloadManager mManager;
    /**
     * Handle to the "download" database holding the DownloadInfo table; DownloadService and
     * DownloadThread open the same name and version.
     */
    private FinalDb mFd;
    private Context mContext;

    public static class Request {
        private static final String TAG = "Request";
        private Uri mDestinationUri;
        private DownloadManager mManager;
        private String mPath;
        private String mSaveName;
        private CharSequence mTitle;
        private CharSequence mDescription = "";
        private Uri mUri;

        public Request(DownloadManager manager, Uri uri) {
            this.mManager = manager;
            this.mUri = uri;
            LogUtils.i(TAG, this.mUri.getPath());
            LogUtils.i(TAG, this.mUri.getEncodedPath());
        }

        /**
         * Resolves subPath against base as a file Uri; a null subPath fails here instead of
         * producing a broken path later.
         */
        private void setDestinationFromBase(File base, String subPath) {
            if (subPath == null) {
                throw new NullPointerException("subPath cannot be null");
            }
            this.mDestinationUri = Uri.withAppendedPath(Uri.fromFile(base), subPath);
        }

        public Request setDescription(CharSequence description) {
            this.mDescription = description;
            return this;
        }

        public Request setDestinationInExternalFilesDir(Context context, String dirType, String subPath) {
            this.mPath = dirType;
            this.mSaveName = subPath;
            setDestinationFromBase(context.getExternalFilesDir(dirType), subPath);
            return this;
        }

        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            this.mPath = dirType;
            this.mSaveName = subPath;
            setDestinationFromBase(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            return this;
        }

        public Request setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Builds an unsaved DownloadInfo in state 0 and, if the destination file already exists,
         * moves the target to a free name beside it. Any exception, such as a missing title or
         * destination, is only logged and the partly filled info is still returned.
         */
        public DownloadInfo toDownloadInfo() {
            DownloadInfo info = new DownloadInfo();
            try {
                info.setUri(this.mUri.toString());
                info.setTarget(this.mDestinationUri.getPath());
                info.setSaveName(this.mSaveName);
                info.setTitle(this.mTitle.toString());
                info.setDescription(this.mDescription.toString());
                info.setState(0);
                // While the target exists, add or increment a "-N" suffix on the file name
                File file = new File(this.mDestinationUri.getPath());
                // Example: app.apk exists, so the first dot splits it into app and apk; with no
                // dash the empty suffix fails to parse, tmp stays 0 and the next try is app-1.apk.
                // If that exists too, the suffix 1 gives app-2.apk, and so on, each new name kept
                // in the same parent directory.
                while (file.exists()) {
                    String saveName = file.getName();
                    int point = saveName.indexOf(".");
                    String fStr1 = saveName;
                    String fStr2 = "";
                    if (point != -1) {
                        fStr1 = saveName.substring(0, point);
                        fStr2 = saveName.substring(point + 1, saveName.length());
                    }
                    int tmpIndex = fStr1.indexOf("-");
                    String tmpName = "";
                    if (tmpIndex != -1) {
                        tmpName = fStr1.substring(tmpIndex + 1, fStr1.length());
                        fStr1 = fStr1.substring(0, tmpIndex);
                    }
                    int tmp = 0;
                    try {
                        tmp = Integer.valueOf(tmpName).intValue();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LogUtils.i(TAG, "name0:" + tmp);
                    if (tmp == 0) {
                        tmpName = fStr1 + "-" + (tmp + 1) + "." + fStr2;
                    } else {
                        tmpName = fStr1 + "-" + String.valueOf(tmp + 1) + "." + fStr2;
                    }
                    LogUtils.i(TAG, "name1:" + fStr1 + "," + fStr2);
                    LogUtils.i(TAG, "name2:" + tmpName);
                    this.mSaveName = tmpName;
                    setDestinationFromBase(file.getParentFile(), this.mSaveName);
                    info.setTarget(this.mDestinationUri.getPath());
                    file = new File(this.mDestinationUri.getPath());
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            return info;
        }
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the digest as lowercase hex via
     * BigInteger, which drops leading zero digits, so the result can be shorter than 32
     * characters. Returns null for a non-file or on any read error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while (true) {
                int len = in.read(buffer, 0, 1024);
                if (len == -1) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
            in.close();
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the File overload's null results through; "" comes back only if building the File
     * throws, as on a null path.
     */
    public static String getFileMD5(String path) {
        try {
            return getFileMD5(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Double-checked creation under the class lock. The application context is kept, so the
     * singleton holds no Activity, and later calls ignore their context argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (DownloadManager.class) {
                if (mManager == null) {
                    mManager = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return mManager;
    }

    private DownloadManager(Context context) {
        this.mContext = context;
        initData();
    }

    private void initData() {
        // On a database version change the listener deletes every DownloadInfo row, so queued and
        // finished records are dropped rather than migrated.
        this.mFd = FinalDb.create(this.mContext, "download", false, 1, new FinalDb.DbUpdateListener() {
            public void onUpgrade(SQLiteDatabase database, int from, int to) {
                database.delete("DownloadInfo", null, null);
            }
        });
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the id read back from the saved info, or 0 if building, saving or starting the
     * service throws.
     */
    public long enqueue(Request request) {
        long id = 0;
        try {
            DownloadInfo info = request.toDownloadInfo();
            this.mFd.saveBindId(info);
            id = info.getId();
            this.mContext.startService(new Intent(this.mContext, DownloadService.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }

    public String getDownloadTarget(String url) {
        String path = "";
        try {
            // Rows come newest first, so only the latest record for this url is checked.
            List<DownloadInfo> infos = this.mFd.findAllByWhere(DownloadInfo.class, " uri='" + escapeSql(url) + "'", " id desc ");
            if (infos == null) {
                path = "";
            } else if (infos.size() == 0) {
                path = "";
            } else {
                DownloadInfo info = (DownloadInfo) infos.get(0);
                // Only state 6, which DownloadThread sets on success or HTTP 416, counts, and the
                // file must still hash to the stored MD5. A null hash from getFileMD5 throws here
                // and is caught, leaving the result empty.
                if (info != null && info.state == 6) {
                    String target = info.target;
                    File file = new File(target);
                    if (file.isFile() && getFileMD5(file).equals(info.getMd5())) {
                        path = target;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    public boolean isDownTarget(String url) {
        try {
            // States 0 to 4 count as pending or running; a url whose latest rows are all in state
            // 5 or 6 reports false, as does any query error.
            List<DownloadInfo> infos = this.mFd.findAllByWhere(DownloadInfo.class, " uri='" + escapeSql(url) + "' and ( state=0 or state=1 or state=2 or state=3 or state=4 ) ", " id desc ");
            if (infos == null || infos.size() <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Raw cursor over the row with this id, bound as a parameter; the caller owns the cursor and
     * must close it.
     */
    public Cursor query(long downloadId) {
        return this.mFd.getDb().rawQuery(" select * from DownloadInfo where id=?", new String[]{String.valueOf(downloadId)});
    }

    /**
     * Starts the service without adding a row, which makes it rescan the table for rows in states
     * 0 to 5.
     */
    public void startDown() {
        this.mContext.startService(new Intent(this.mContext, DownloadService.class));
    }
}
