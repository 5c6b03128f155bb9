/*
 * Receives the result of redeeming a code and reports it to the platform's redeemListener. On
 * error, known codes map to a message shown as a toast, and failure is then reported with no
 * products. On success, the JSON payload is parsed into pairs of item id and item count.
 */
package com.jaldania.tw;

import android.widget.Toast;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

class RedeemCallback implements TwRedeemCallback {

	final RedeemTask owner;
	RedeemCallback(RedeemTask twRedeemTask) {
		owner = twRedeemTask;
	}

	@Override
	public String onError(int errorCode, String message) {
		String msg = null;
		// Only the listed codes get a message; any other code leaves msg null before the toast is
		// built.
		switch (errorCode) {
			case 10051:
				msg = "没有该活动码";
				break;
			case 10052:
				msg = "活动码错误超过10次，用户今日不能使用活动码";
				break;
			case 10053:
				msg = "活动码已使用过";
				break;
			case 10054:
				msg = "用户已参与过活动";
				break;
			case 10055:
				msg = "活动已过期";
				break;
			case 10060:
				msg = "网络错误";
				break;
			case 10061:
				msg = "未知错误";
				break;
			default:
				msg = null;
				break;
		}
		System.out.println("onError errorCode is " + errorCode + " errorMsg is " + message);
		Toast.makeText(owner.owner.activity, msg, 2).show();
		// Failure is reported after the toast, whatever the error code.
		owner.owner.redeemListener.onProducts(false, null);
		return null;
	}

	@Override
	public String onSuccess(String resultCode, String value) {
		System.out.println("onSuccess errorCode is " + resultCode + " product is " + value);
		JsonReader reader = new JsonReader();
		JsonValue obj = reader.parse(value);
		obj.get("resultCode");
		JsonValue content = obj.get("resultContent");
		// Each entry in resultContent becomes one row, with itemId in column 0 and itemNum in
		// column 1, so [{"itemId":3,"itemNum":2}] becomes {{3, 2}}. An empty array gives a
		// zero-length result that is still reported as success.
		int[][] result = new int[content.size][2];
		for (int i = 0; i < content.size; i++) {
			JsonValue p = content.get(i);
			int counter = p.getInt("itemNum");
			p.getString("itemContent");
			int productId = p.getInt("itemId");
			result[i][0] = productId;
			result[i][1] = counter;
		}
		owner.owner.redeemListener.onProducts(true, result);
		return null;
	}
}
