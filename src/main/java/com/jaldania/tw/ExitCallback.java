/*
 * Handles the SDK's reply to the exit request made by ExitTask. The JSON result is printed and
 * converted to an ExitResultBean; a code of 5000 ends the process, and any other code leaves the
 * game running.
 */
package com.jaldania.tw;

import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

class ExitCallback implements TwOfflineCallback {
	final ExitTask owner;
	ExitCallback(ExitTask twExitTask) {
		owner = twExitTask;
	}

	@Override
	public void onResponse(int code, String result) {
		System.out.println("onResponse result is " + result);
		ExitResultBean resultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
		switch(resultBean.code) {
		case 5000: //退出成功
			System.exit(0);
			owner.owner.activity.finish();
			break;
		}
	}
}
