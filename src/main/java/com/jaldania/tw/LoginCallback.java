/*
 * Final step of the chain started by TwSdkPlatform.init: it receives the SDK's login reply, prints
 * the raw JSON and parses it into a LoginResultBean without branching on any value.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

class LoginCallback implements TwOfflineCallback {
	final LoginTask owner;
	LoginCallback(LoginTask loginTask) {
		owner = loginTask;
	}


	@Override
	public void onResponse(int code, String result) {
		System.out.println("onResponse result is " + result);
		LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
		// The login result is only logged; no code needs handling.
		switch (resultBean.code) {
			default:
				break;
		}
	}
}
