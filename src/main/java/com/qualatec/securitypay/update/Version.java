/*
 * Holds the update metadata from the server's last reply in one process-wide instance shared with
 * UpdateManager. setValue decrypts the reply with the given DES key, parses it as JSON and copies
 * nine string fields, marking success only after all of them were read; until then each field
 * keeps its "-1" default. UpdateManager stores the package size separately through
 * setContentLength once it has been measured.
 */
package com.qualatec.securitypay.update;

import android.util.Log;

import com.qualatec.securitypay.common.Des;

import org.json.JSONException;
import org.json.JSONObject;

class Version{
	private static final String TAG = "Version";
	private static Version mInstance;
	private boolean mIsSuccess = false;
	private Version(){
		
	}
	
	/**
	 * Created lazily on the first call; every later caller shares this one instance and its last
	 * parsed values.
	 */
	public static Version getInstance(){
		if(mInstance == null)
			mInstance = new Version();
		return mInstance;
	}
	
	// 从服务器返回数据中获取渠道号
	private String mChannelId = "-1";
	// 从服务器返回数据中获取App id
	private String mApplicationId = "-1";
	// 从服务器返回数据中获取版本号
	private String mVersionCode = "-1";
	// 从服务器返回数据中获取版本名称
	private String mVersionName = "-1";
	// 从服务器返回数据中获取是否必须更新
	private String mForceUpdate = "-1";
	// 从服务器返回数据中获取下载类型
	private String mDownloadType = "-1";
	// 从服务器返回数据中获取下载地址
	private String mDownloadUrl = "-1";
	// 从服务器返回数据中获取描述
	private String mDescription = "-1";
	// 从服务器返回数据中获取windowtype
	private String mWindowType = "-1";
	// 安装包大小
	private long mContentLength = -1;
	
	public String getApplicationId() {
		return mApplicationId;
	}

	public String getChannelId() {
		return mChannelId;
	}
	
	/**
	 * get the length of installation package.
	 * @return
	 */
	public long getContentLength() {
		return mContentLength;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getDownloadType() {
		return mDownloadType;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}
	/**
	 * get version code of server installation package. 
	 * @return
	 */
	public int getVersionCode() {
		// Parses the stored string on every call: the default "-1" gives -1, and a non-numeric
		// value from the server throws NumberFormatException.
		return Integer.valueOf(mVersionCode);
	}
	
	public String getVersionName(){
		return mVersionName;
	}

	public String getWindowType() {
		return mWindowType;
	}

	/**
	 * whether this version need forcedly update.
	 * @return
	 */
	public boolean isForceUpdate() {
		// Only the exact string "true" counts; "TRUE", "1" or the default "-1" all yield false.
		if("true".equals(mForceUpdate))
			return true;
		return false;
	}
	/**
	 * should be invoked after parsing object assert.
	 * @return
	 */
	public boolean isSuccess(){
		// mIsSuccess starts false and setValue only ever sets it to true, so this reports whether
		// any call to setValue parsed a full reply.
		return mIsSuccess;
	}
	
	public void setApplicationId(String applicationId) {
		mApplicationId = applicationId;
	}

	public void setChannelId(String channelId) {
		mChannelId = channelId;
	}
	
	public void setContentLength(long contentLength) {
		mContentLength = contentLength;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setDownloadType(String downloadType) {
		mDownloadType = downloadType;
	}

	public void setDownloadUrl(String downloadUrl) {
		mDownloadUrl = downloadUrl;
	}

	public void setForceUpdate(String forceUpdate) {
		mForceUpdate = forceUpdate;
	}

	public void setValue(String key,String value){
		try {
			String versionInfo = Des.decrypt(key, value);
			Log.i(TAG, "version:"+versionInfo);
			JSONObject tmp = new JSONObject(versionInfo);
			// getString throws on a missing key, so a reply without, for example, windowType
			// updates the fields assigned before it, leaves the later ones unchanged and leaves
			// mIsSuccess as it was.
			mChannelId = tmp.getString("channelId");
			mApplicationId = tmp.getString("applicationId");
			mVersionCode = tmp.getString("versionCode");
			mVersionName = tmp.getString("versionName");
			mForceUpdate = tmp.getString("forcedUpdate");
			mDownloadType = tmp.getString("downloadType");
			mDownloadUrl = tmp.getString("downloadUrl");
			mDescription = tmp.getString("description");
			mWindowType = tmp.getString("windowType");
			mIsSuccess = true;
		} catch (JSONException e) {
			Log.e(TAG, "parse version info error.");
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setVersionCode(String versionCode) {
		mVersionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		mVersionName = versionName;
	}
	
	public void setWindowType(String windowType) {
		mWindowType = windowType;
	}

}
