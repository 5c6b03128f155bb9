/*
 * Checks for a newer build of the running app and guides the user through updating it, reporting
 * each outcome to a caller-supplied IUpdateCallback. checkAppUpdate stores the activity, callback
 * and network bitmask, builds a Handler on the main looper, reads the installed versionCode,
 * checks connectivity, and then sends a DES-encrypted JSON request through HttpAsyncTask. The
 * encrypted reply is parsed into the shared Version singleton. If its versionCode is higher, a
 * confirmation dialog appears; accepting it runs GetRedirectUrl on a new thread, which either
 * opens the URL in a browser or stores the package size and messages the handler to start a
 * notification or window download. Results travel through sendMessage into the handler, which maps
 * each event constant to a numeric result code for the callback.
 */
package com.qualatec.securitypay.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.callback.IUpdateCallback;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.DeviceUtil;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.HttpClientURLRedirect;
import com.qualatec.securitypay.common.TwCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * One instance is shared through getUpdateManager, and its fields hold the state of the current
 * check, so a new checkAppUpdate call replaces the activity, callback, network mask and handler of
 * any earlier one.
 */
public class UpdateManager{
	/*
	 * 取消下载
	 */
	private final static int DOWNLOAD_CANCELED = 8;
	/*
	 * 下载失败
	 */
	private final static int DOWNLOAD_FAILED = 9;
	/*
	 * 成功下载
	 */
	private final static int DOWNLOAD_SUCCESSFUL = 10;
	/*
	 * 程序包正在安装
	 */
	private final static int INSTALLATION_IN_PROCESS = 11;
	/*
	 * 不支持下载管理器
	 */
	private final static int DOWNLOAD_MANAGER_IS_NOT_SUPPORTED = 12;
	/*
	 * 当前网络类型不被允许
	 */
	private final static int NOT_ALLOWED_NETWORK_TYPE = 13;
	/*
	 * 网络出错
	 */
	private final static int NETWORK_NOT_AVAILABLE = 14;
	
	// sdk 未初始化
	private static final int SDK_NOT_INITIALIZED = 2;
	
	// 版本信息接口返回失败
	private static final int VERSION_FAILURE = 3;
	// 版本信息接口返回成功
	private static final int VERSION_SUCCESS = 4;
	// 当前应用程序是最后的版本
	private static final int VERSION_IS_THE_LATEST = 5;
	// 获取重定向下载url失败
	private static final int RETRIEVE_REDIRECT_URL_FAILURE = 6;
	// 获取重定向下载url成功
	private static final int RETRIEVE_REDIRECT_URL_SUCCESS = 7;
	/*
	 * TAG
	 */
	private final static String TAG = "UpdateManager";
	/*
	 * SINGLETON UpdateManager instance
	 */
	private static UpdateManager mUpdateManager;
	/*
	 * handler that handles all the related message.
	 */
	private Handler mHandler;
	/*
	 * the activity that called check app update.
	 */
	private Activity mContext;
	/*
	 * callback instance
	 */
	private IUpdateCallback mCallback;
	/*
	 * current version code
	 */
	private int mCurVersionCode;
	// 当前版本名称
	@SuppressWarnings("unused")
	private String mCurVersionName = "";
	
	/*
	 * 加密解密密钥
	 */
	private static final String desKey = "YOUR_KEY";
	/*
	 * notice dialog
	 */
	private Dialog mNoticeDialog;
	
	/*
	 * 进度条
	 */
	private ProgressDialog mProDialog;

	// 允许下载网络类型
	private int mAllowedNetworkTypes = 0;

	private UpdateManager() {
	}

	private PaySettings mSettings =PaySettings.getInstance();
	
	/*
	 * 销毁进度条
	 */
	private void destroyProDialog() {
		// The reference is cleared only while the dialog is showing; a reference to an already
		// hidden dialog is kept until showProDialog dismisses and replaces it.
		if (mProDialog != null && mProDialog.isShowing()) {
			mProDialog.dismiss();
			mProDialog = null;
		}
	}

	private String getApkName(String url) {
		String apkName = null;
		int pos = url.lastIndexOf(File.separator);
		if (-1 == pos) {
			return null;
		}
		String tmp = url.substring(pos + 1, url.length());
		if (-1 == tmp.lastIndexOf(".apk")) {
			return null;
		}
		apkName = tmp;
		return apkName;
	}

	/*
	 * get the current version code and version name.
	 */
	private void getCurrentVersion() {
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packInfo;
		// If the package lookup fails, mCurVersionCode keeps its prior value (0 on a fresh
		// instance), and that value is what gets sent and compared against the server's code.
		try {
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(),
					0);
			mCurVersionName = packInfo.versionName;
			mCurVersionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

	}

	/*
	 * get latest version.
	 */
	@SuppressLint("NewApi")
	private void getLatestVersion() {
		try {
			//获取手机信息
			String imeiStr = "";
			// The first element of the device info array is sent as the imei; a null result is
			// replaced by three empty strings, so the request still goes out with an empty imei.
			String[] telphoneInfo = DeviceUtil.getDeviceInfo(mContext);
			if(telphoneInfo==null)
				telphoneInfo = new String[] { "","",""};
			imeiStr = telphoneInfo[0];
			
			//获取渠道及应用信息
			InitPayService ips=InitPayService.getInstance();
			String channelId = ips.getpSettings().getTwPayConfig().getChannelsId();
			String applicationId = ips.getpSettings().getTwPayConfig().getApplicationId();
			String versionCode = Integer.valueOf(mCurVersionCode).toString();
			
			System.out.println("channelId   "+channelId);
			System.out.println("appId    "+applicationId);
			//请求参数
			JSONObject dataJsonObj = new JSONObject();
			dataJsonObj.put("imei", imeiStr);
			dataJsonObj.put("channelId", channelId);
			dataJsonObj.put("applicationId", applicationId);
			dataJsonObj.put("versionCode", versionCode);
			dataJsonObj.put("sdktype", "1");
			// The whole JSON request is DES-encrypted with desKey and handed to HttpAsyncTask as
			// its payload; Version.setValue decrypts the reply with the same key.
			String urlPost = Des.encryption(desKey, dataJsonObj.toString());

			HttpAsyncTask task = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String response) {
					onGetVersionSuccess(response);
				}
			}, urlPost);

			// From Honeycomb on, AsyncTask.execute runs tasks one at a time on a shared serial
			// executor, so the thread pool is requested explicitly to keep this request from
			// waiting behind other tasks.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
				task.execute(7);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 7);
			}

		} catch (Exception e) {
			// Any exception while reading settings or building or encrypting the request ends the
			// check with result code 1 through the handler.
			sendMessage(VERSION_FAILURE, e.getMessage());
		}
	}

	/*
	 * return UpdateManager instance.
	 */
	public static UpdateManager getUpdateManager() {
		// Created lazily on the first call; later calls return the same object, so state from an
		// earlier check stays in place until the next checkAppUpdate overwrites it.
		if (mUpdateManager == null) {
			mUpdateManager = new UpdateManager();
		}
		return mUpdateManager;
	}

	/*
	 * 初始化handler
	 */
	private void initHandler() {
		// The handler is bound to the activity's main looper, so callbacks and dialogs run on the
		// UI thread whichever thread called sendMessage. Event constants map to onUpdateResult
		// codes as follows: 11 not initialized, 1 version failure, 2 already latest, 3 redirect
		// failure, 4 cancel, 5 download failure, 7 success or installing, 8 download manager
		// unsupported, 9 disallowed network, 10 no network.
		mHandler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Any pending progress dialog is dismissed before every event, whatever its type.
				destroyProDialog();
				Version version = Version.getInstance();
				switch (msg.what) {
				case SDK_NOT_INITIALIZED:
					Log.i(TAG, "Qualatec SDK's initialization is still in process.");
					mCallback.onUpdateResult(false, 11, mCurVersionCode,
							-1, "fail to retrieve the version info from server.");
					break;
				case VERSION_FAILURE:
					Log.i(TAG, "fail to retrieve the version info from server.");
					destroyProDialog();
					mCallback.onUpdateResult(false, 1,
							mCurVersionCode, -1,
							"fail to retrieve the version info from server.");
					break;
				case VERSION_IS_THE_LATEST:
					Log.i(TAG, "current version is the latest.");
					mCallback.onUpdateResult(version.isForceUpdate(), 2,
							mCurVersionCode, version.getVersionCode(),
							"current version is the latest.");
					break;
				case VERSION_SUCCESS:
					Log.i(TAG, "succeed to retrieve latest version info.");
					destroyProDialog();
					showNoticeDialog();
					break;
				case RETRIEVE_REDIRECT_URL_SUCCESS:
					Log.i(TAG, "retrieve redirect url succeeded.");
					destroyProDialog();
					startDownload();
					break;
				case RETRIEVE_REDIRECT_URL_FAILURE:
					Log.i(TAG, "retrieve redirect url failed.");
					destroyProDialog();
					mCallback.onUpdateResult(version.isForceUpdate(), 3,
							mCurVersionCode, version.getVersionCode(),
							"retrieve redirect url failed.");
					break;
				case DOWNLOAD_CANCELED:
					Log.i(TAG, "download is being canceled by user.");
					mCallback.onUpdateResult(version.isForceUpdate(), 4,
							mCurVersionCode, version.getVersionCode(),
							"download is being canceled by user.");
					break;
				case DOWNLOAD_FAILED:
					// msg.obj carries the listener's failure text, and it is forwarded unchanged
					// as the callback message.
					String failInfo = (String) msg.obj;
					Log.i(TAG, failInfo);
					mCallback.onUpdateResult(version.isForceUpdate(), 5,
							mCurVersionCode, version.getVersionCode(), failInfo);
					break;
				case DOWNLOAD_SUCCESSFUL:
					Log.i(TAG, "download latest apk sucessfully.");
					mCallback.onUpdateResult(version.isForceUpdate(), 7,
							mCurVersionCode, version.getVersionCode(),
							"download latest apk sucessfully.");
					break;
				case INSTALLATION_IN_PROCESS:
					Log.i(TAG, "installation is in process.");
					mCallback.onUpdateResult(version.isForceUpdate(), 7,
							mCurVersionCode, version.getVersionCode(),
							"installation is in process.");
					break;
				case NOT_ALLOWED_NETWORK_TYPE:
					Log.i(TAG,
							"current connected network is not allowed network type.");
					mCallback.onUpdateResult(version.isForceUpdate(), 9,
							mCurVersionCode, version.getVersionCode(),
							"current connected network is not allowed network type.");
					break;
				// When the network checks fail before any request, Version still holds its
				// defaults, so the callback receives forceUpdate false and a latest code of -1.
				case NETWORK_NOT_AVAILABLE:
					Log.i(TAG, "network is not available.");
					mCallback.onUpdateResult(version.isForceUpdate(), 10,
							mCurVersionCode, version.getVersionCode(),
							"network is not available.");
					break;
				case DOWNLOAD_MANAGER_IS_NOT_SUPPORTED:
					Log.i(TAG,
							"download manager requires android os api level 9 and above.");
					mCallback.onUpdateResult(version.isForceUpdate(), 8,
							mCurVersionCode, version.getVersionCode(),
							"download manager requires android os api level 9 and above.");
					break;
				}
			}
		};
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, or one reported as unavailable, gives false; this check runs before
		// the allowed-type check, so a device without any connection reports code 10 rather than
		// 9.
		if (null == connectivity.getActiveNetworkInfo()) {
			return false;
		} else if (!connectivity.getActiveNetworkInfo().isAvailable()) {
			return false;
		}
		return true;
	}

	private boolean isNetworkConnected() {

		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 部分设备（如仅支持wifi的平板）没有移动网络信息
		NetworkInfo mobileInfo = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either NetworkInfo may be null (a Wi-Fi-only tablet has no mobile entry); a null state
		// never equals CONNECTED, so that type simply counts as disconnected.
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		// Bit 1 allows mobile and bit 2 allows Wi-Fi. With mAllowedNetworkTypes 2 and only mobile
		// connected, both tests below fail and the result is false; a value of 3 accepts either
		// connection, and 0 rejects every connection.
		boolean isMobileAllowed = false;
		boolean isWifiAllowed = false;
		// 位1：移动网络，位2：wifi
		if ((mAllowedNetworkTypes & 1) != 0)
			isMobileAllowed = true;
		if ((mAllowedNetworkTypes & 2) != 0)
			isWifiAllowed = true;

		if (isMobileAllowed && mobile == NetworkInfo.State.CONNECTED) {
			return true;
		}
		if (isWifiAllowed && wifi == NetworkInfo.State.CONNECTED) {
			return true;
		}

		return false;
	}

	private void onGetVersionSuccess(String response) {
		Version.getInstance().setValue(desKey, response);
		// isSuccess tells whether setValue managed to parse the decrypted reply; a reply that
		// fails to parse on a fresh Version ends with result code 1.
		if(Version.getInstance().isSuccess()){
			// Newer means strictly greater: with installed code 12, a server code of 13 shows the
			// dialog, while 12 or 11 reports the latest-version result (code 2).
			if (Integer.valueOf(Version.getInstance().getVersionCode()) > mCurVersionCode) {
				showNoticeDialog();
			} else {
				Log.i(TAG, "current version is the latest.");
				sendMessage(VERSION_IS_THE_LATEST, "current version is the latest");	
			}
		}else{
			sendMessage(VERSION_FAILURE, "get version info error. ");
		}
		
	}

	private void sendMessage(int event, String info) {
		// mHandler must already exist, so initHandler has to run before any call here.
		Message msgObj = mHandler.obtainMessage();
		msgObj.what = event;
		msgObj.obj = info;
		mHandler.sendMessage(msgObj);
	}

	private void showNoticeDialog() {
		AlertDialog.Builder alart_builder = new AlertDialog.Builder(mContext);

		alart_builder.setTitle("软件版本更新");
		alart_builder.setMessage(Version.getInstance().getDescription());
		// 更新
		alart_builder.setPositiveButton("立即更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 获取下载地址
						dialog.dismiss();
						// The download URL is resolved on a background thread because
						// GetRedirectUrl makes a blocking network call for the content length.
						UpdateManager.GetRedirectUrl urlObj = new UpdateManager.GetRedirectUrl();
						Thread thd = new Thread(urlObj);
						thd.start();
					}
				});
		// 稍后更新
		alart_builder.setNegativeButton("以后再说",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining reports result code 4, the same code a cancelled download
						// produces.
						sendMessage(DOWNLOAD_CANCELED, "download is being canceled.");
					}
				});
		mNoticeDialog = alart_builder.create();
		// The dialog is not cancelable, so the back key and outside taps cannot close it; the only
		// ways out are the two buttons.
		mNoticeDialog.setCancelable(false);
		mNoticeDialog.show();
	}

	private void showProDialog() {
		// Shows an indeterminate spinner that cannot be cancelled; an existing one is dismissed
		// first, so mProDialog references only one dialog at a time.
		if (null == mProDialog) {
			mProDialog = ProgressDialog.show(mContext, null, "正在检测，请稍后...",
					true, false);
		} else {
			mProDialog.dismiss();
			mProDialog = ProgressDialog.show(mContext, null, "正在检测，请稍后...",
					true, false);
		}
	}

	private void startDownload() {

		// Listener results are posted through sendMessage so the callback runs on the main looper;
		// a successful download is reported as INSTALLATION_IN_PROCESS, not DOWNLOAD_SUCCESSFUL.
		DownloadListener listener = new DownloadListener() {

			boolean isForcedUpdate = Version.getInstance().isForceUpdate();
			int latestCode = Version.getInstance().getVersionCode();
			@Override
			public void onCanceled(String result) {
				sendMessage(DOWNLOAD_CANCELED, result);
			}

			@Override
			public void onFailed(String result) {
				sendMessage(DOWNLOAD_FAILED, result);
			}

			@Override
			public void onSuccessful(String result) {
				sendMessage(INSTALLATION_IN_PROCESS, result);
			}
			
		};
		
		DownloadBase dlMgr = null;
		// init the download manager with appropriate class type.
		if ("notification"
				.equals(Version.getInstance().getWindowType())) {
			// The notification path needs API level 9 (Gingerbread) or above and mounted external
			// storage; if either is missing, the check ends with result code 8 and no download
			// starts.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				sendMessage(
						DOWNLOAD_MANAGER_IS_NOT_SUPPORTED,
						"DownloadManager is only supported by GINGERBREAD and above!!!");
				return;
			}
			// 需要SDK版本>=2.3 以及需要有sdcard路径
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sendMessage(
						DOWNLOAD_MANAGER_IS_NOT_SUPPORTED,
						"DownloadManager is only supported by GINGERBREAD and above!!!");
				return;
			}

			dlMgr = new NotificationDownload(mContext, Version
					.getInstance().getDownloadUrl(), listener);
		} else if ("window".equals(Version.getInstance()
				.getWindowType())) {
			dlMgr = new WindowDownload(mContext, Version.getInstance().getDownloadUrl(), listener);
		}
		long barrier = Version.getInstance().getContentLength();
		// barrier is the package size stored by GetRedirectUrl, or -1 if it could not be read.
		// When launchLastUpdate returns true, the download is skipped and code 7 (installing) is
		// reported; otherwise a fresh download starts, limited to the allowed network types.
		if(dlMgr.launchLastUpdate(barrier)){
			sendMessage(INSTALLATION_IN_PROCESS, "installation is in progress");
		}else{
			dlMgr.startDownload(mAllowedNetworkTypes);
		}
		
	}

	public void checkAppUpdate(Activity activity, IUpdateCallback callback,
			int allowedNetworkTypes /* 移动网络 1 | wifi 2 */) {
		// The order below matters: the fields are read by every later step, initHandler must come
		// before any sendMessage, and getCurrentVersion must come before getLatestVersion, which
		// sends mCurVersionCode.
		mContext = activity;
		mCallback = callback;
		mAllowedNetworkTypes = allowedNetworkTypes;

		// 初始化消息处理
		initHandler();
		// 获取当前版本信息
		getCurrentVersion();
		// 连接可用
		if (!isNetworkAvailable()) {
			// An empty info string is enough here because the handler ignores msg.obj for this
			// event.
			sendMessage(NETWORK_NOT_AVAILABLE, "");
			return;
		}
		// 网络类型是否匹配
		if (!isNetworkConnected()) {
			sendMessage(NOT_ALLOWED_NETWORK_TYPE, "");
			return;
		}
		// 获取最新的版本信息
		getLatestVersion();
	}

	/**
	 * This runs on its own thread, started by the dialog's accept button, and reaches the UI
	 * through startActivity or by posting to mHandler.
	 */
	private class GetRedirectUrl implements Runnable {
		@Override
		public void run() {
			String urlin = Version.getInstance().getDownloadUrl();
			getApkName(urlin);
			// The download type "web" hands the URL to a browser through ACTION_VIEW and sends no
			// message, so no callback follows; any other type measures the package and starts the
			// in-app download.
			if (Version.getInstance().getDownloadType().equals("web")) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlin));
				mContext.startActivity(intent);
			} else {
				long barrier = HttpClientURLRedirect
						.getContentLength(Version.getInstance()
								.getDownloadUrl());
				// A size of -1 leaves the previously stored length untouched, and the download
				// still goes ahead.
				if (-1 == barrier) {
					Log.i(TAG, "get apk file size failed.");
				} else {
					Version.getInstance().setContentLength(barrier);
				}
				sendMessage(RETRIEVE_REDIRECT_URL_SUCCESS,"retrive redirect url success.");

			}
		}
	}

}
