/*
 * Encrypts an order's JSON with Des, sends it through HttpAsyncTask, and turns the decrypted
 * answer into a handler message with a text from Resource. A network miss and a failed pay send
 * different texts under the same code.
 */
package com.qualatec.securitypay.alipay;

import org.json.JSONObject;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.game.ad.tools.Resource;
import com.qualatec.securitypay.common.Des;
import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.TwCallback;

/**
 * Alipay orders (op 200001) go to the pay server, which answers {"resultCode":"0000"} once the order is paid;
 * the result reaches the handler as 9999 (paid) or 1000.
 */
public class AliPayer {

	public static final int REQUEST_ALIPAY_ORDER = 4;

	public void pay(String json, final Activity activity, final Handler handler) {
		try {
			new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String result) {
					// A null reply gets the network error text, unlike a reply that merely fails.
					if (result == null) {
						RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_err_network"));
					} else if ("0000".equals(resultCode(result))) {
						RequestHelper.sendMessage(handler, 9999, Resource.getString(activity, "tw_paying_success"));
					} else {
						RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_paying_failed"));
					}
				}
			}, Des.encryption(json)).execute(REQUEST_ALIPAY_ORDER);
		} catch (Exception e) {
			RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_paying_failed"));
		}
	}

	/**
	 * Any decrypt or JSON error yields null, which never equals "0000", so the order counts as
	 * failed.
	 */
	private static String resultCode(String result) {
		try {
			return new JSONObject(Des.decrypt(result)).optString("resultCode");
		} catch (Exception e) {
			return null;
		}
	}
}
