/*
 * Downloads a file over HTTP on a background thread while a non-cancelable dialog shows its
 * progress, then hands the result to the listener. startDownload builds the handler and the dialog
 * views before it starts the thread, because the worker posts messages that touch them. The worker
 * streams into a ".tmp" file under the directory from getApkPath. It renames that file to the
 * final name at end of stream. It shares progress and size strings through fields and posts a
 * DOWN_* code to mHandler after each change. The Cancel button sets mInterceptFlag, which the loop
 * checks after each chunk is written.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.game.ad.tools.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class WindowDownload extends DownloadBase {
	
	private static final String TAG = "WindowDownload";
	
	/**
	 * Values of Message.what posted to mHandler; handleMessage maps each to one UI action.
	 */
	private static final int DOWN_UPDATE   = 1;    // 更新下载进度
	private static final int DOWN_OVER     = 2;    // 下载完成
	private static final int DOWN_FAILED   = 3;    // 下载失败
	private static final int DOWN_CANCELED = 4;    // 取消下载
	private static final int DOWN_NOSDCARD = 0;    // 没有sdcard
	
	private Handler mHandler;
		
	 /* 下载进度条 */
	private ProgressBar mProgress;
	private TextView mProgressText;
	private Dialog mDownloadDialog;
	
	/**
	 * Written on the UI thread by the Cancel button and read by the download loop, which stops
	 * without renaming the temporary file.
	 */
	private boolean mInterceptFlag;     // 是否中断下载 
	/**
	 * Percentage of the content length written so far, set by the worker just before each
	 * DOWN_UPDATE.
	 */
	private int mCurProgress;     // 当前的进度
	
	/**
	 * Both size strings have two decimals plus "MB", for example "1.50MB".
	 */
	private String mApkFileSize;   // apk文件的总大小
	private String mTmpFileSize;   // 已下载的文件大小
	
	private String mApkFilePath = "";
	private String mTmpFilePath = "";	
	
	WindowDownload(Activity activity, String url, DownloadListener listener) {
		super(activity, url, listener);
	}
	
	/**
	 * Network and file I/O run on a new thread, and results come back only through mHandler
	 * messages.
	 */
	private void downloadApk() {
		new Thread(mApkRunnable).start();
	}
	
	private Runnable mApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a saved name nothing is downloaded and no message is sent, so the dialog
				// stays open.
				if (mSavedApkName != null) {
					String tmpApkName = mSavedApkName + ".tmp"; 
					String path = getApkPath();
					
	                File tmpFile = new File(path);
	                if (!tmpFile.exists()) {
	                    // Creates the target directory together with any missing parents.
	                    tmpFile.mkdirs();
	                }
	                
					String apkFilePath = path + mSavedApkName;
					String tmpFilePath = path + tmpApkName;
					
					File apkFile = new File(apkFilePath);
					tmpFile = new File(tmpFilePath);

					// Bytes go to the .tmp file, so the final name appears only after the stream
					// has been read to its end.
					FileOutputStream fos = new FileOutputStream(tmpFile);
					HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
					
					// 连接对应的URL资源
					conn.connect();
					// 获取HTTP响应头的长度
					int length = conn.getContentLength();
					int readLen = 0;
					int largeFileLen = 0;
					// 获取远程资源的输入流
					InputStream is = conn.getInputStream();
					
					// For 1572864 bytes, 1572864 / 1024 / 1024 = 1.5, formatted as "1.50MB".
					DecimalFormat format = new DecimalFormat("0.00");
					mApkFileSize = format.format(length / 1024.0F / 1024.0F) + "MB";
					
					byte[] buff = new byte[1024];
					// Each pass reads up to 1024 bytes, updates the counters and posts DOWN_UPDATE
					// before writing the chunk.
					do {
						readLen = is.read(buff);
						largeFileLen      += readLen;
						mTmpFileSize      = format.format(largeFileLen / 1024.0F / 1024.0F) + "MB";
						// For 512000 of 1024000 bytes, 0.5 * 100 gives 50.
						mCurProgress      = (int) (((float)largeFileLen / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// At end of stream, DOWN_OVER is sent only if the rename succeeds;
						// otherwise the loop ends with no completion message.
						if (readLen <= 0) {
							if (tmpFile.renameTo(apkFile)) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWN_OVER);
							}
							break;
						}
						fos.write(buff, 0, readLen);
					} while (!mInterceptFlag);
					
					fos.close();
					is.close();
				} else {
					Log.e(TAG, "invalid download url for update.");
				}
			} catch (MalformedURLException e) {
				// Every exception becomes DOWN_FAILED, so the handler dismisses the dialog and
				// reports failure.
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAILED);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(DOWN_FAILED);
			}
		}
	};
	
	private void initHandler() {
		// The no-argument Handler binds to the Looper of the calling thread, so startDownload must
		// run on the UI thread for handleMessage to update views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(mCurProgress);
					mProgressText.setText(mTmpFileSize + "/" + mApkFileSize);
					break;
				case DOWN_OVER:
					// 取消下载框
					mDownloadDialog.dismiss();
					mListener.onSuccessful("download successful");
					// 安装文件
					installApk();
					break;
				case DOWN_NOSDCARD:
					mDownloadDialog.dismiss();
					Toast.makeText(mActivity, "无法下载安装文件，请检查SD卡是否挂载", 3000).show();
					mListener.onFailed("download can not proceed without sdcard.");
					break;
				case DOWN_FAILED:
					mDownloadDialog.dismiss();
					mListener.onFailed("download failed.");
					break;
				case DOWN_CANCELED:
					// 取消下载对话框显示
					mDownloadDialog.dismiss();
					mListener.onCanceled("download is being canceled.");
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public String getApkPath() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator
				+ mActivity.getPackageName() + File.separator : mActivity.getFilesDir().toString()
				+ File.separator + mActivity.getPackageName() + File.separator;
	}

	@Override
	public void startDownload(int type) {
		// Runs first so that mHandler exists before the Cancel button or the worker can post to
		// it.
		initHandler();
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("正在下载新版本");
		final LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Layout and view IDs are looked up by name through Resource.
		View v = inflater.inflate(Resource.getLayout(mActivity, "tw_version_update_progress"), null);
		mProgress = (ProgressBar) v.findViewById(Resource.getId(mActivity, "update_progress"));
		mProgressText = (TextView) v.findViewById(Resource.getId(mActivity, "update_progress_text"));
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				mInterceptFlag = true;
				mHandler.sendEmptyMessage(DOWN_CANCELED);
			}
		});
		mDownloadDialog = builder.create(); 
		// 点击dialog外无效
		mDownloadDialog.setCanceledOnTouchOutside(false); 
		// 不可通过返回键取消
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();	
		// Starts after show(), so every DOWN_* message finds the dialog and its views already
		// created.
		downloadApk();
	}
}
