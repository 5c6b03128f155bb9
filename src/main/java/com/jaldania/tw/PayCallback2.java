/*
 * Translates the SDK's payment reply for the game's BuyResultListener. The JSON is parsed into a
 * PayResultBean; code 9999 reports success, and every other code, including 1000 and 2000, reports
 * failure.
 */
package com.jaldania.tw;

import com.jaldania.game.pay.BuyResultListener;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

class PayCallback2 implements TwOfflineCallback {

	final PayTask owner;
	private final BuyResultListener payListener;

	PayCallback2(PayTask twPayTask, BuyResultListener payListener) {
		this.owner = twPayTask;
		this.payListener = payListener;
	}

	@Override
	public void onResponse(int code, String result) {
		System.out.println("onResponse result is " + result);
		PayResultBean resultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
		switch (resultBean.code) {
			case 9999:// 支付成功
				// The index reported comes from the platform's payIndex field, which requestPay
				// overwrites on each call, not from the PayTask's own productIndex.
				payListener.onBuyResult(owner.owner.payIndex, true);
				break;
			case 1000:
			case 2000:
			default:
				payListener.onBuyResult(owner.owner.payIndex, false);
				break;
		}
	}
}
