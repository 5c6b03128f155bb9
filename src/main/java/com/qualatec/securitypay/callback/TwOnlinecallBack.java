/*
 * Passes the online SDK's login answer on to the offline SDK's callback, which setCallBack must
 * supply first. Until then, and for any type other than 2, responseData drops the answer. The
 * outcome also sets PaySettings' third-party login flag before the result is sent on as JSON under
 * type 2.
 */
package com.qualatec.securitypay.callback;

import org.json.JSONObject;

import android.app.Activity;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.tw.OnLinePaySdk.callback.TWCallback;

/** Turns the online SDK's login answer (type 2, JSON code "1" for logged in) into the offline SDK's login result. */
public class TwOnlinecallBack implements TWCallback {

	private TwOfflineCallback callback;
	private Activity activity;

	public void setCallBack(TwOfflineCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void responseData(int type, String json) {
		if (type != 2 || callback == null) {
			return;
		}
		LoginResultBean result = new LoginResultBean();
		try {
			JSONObject obj = new JSONObject(json);
			if ("1".equals(obj.optString("code"))) {
				result.code = 3000;
				result.userId = obj.optString("userId");
				result.nickName = obj.optString("nickName");
				result.token = obj.optString("token");
			} else {
				result.code = 3001;
			}
		} catch (Exception e) {
			result.code = 3001;
		}
		PaySettings.getInstance().setThirdPartLogined(result.code == 3000);
		callback.onResponse(2, Tools.ToJson(result));
	}
}
