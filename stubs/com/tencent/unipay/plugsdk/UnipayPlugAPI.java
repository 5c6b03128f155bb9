// Stand-in for the Tencent Unipay billing SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;

import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayUserInfo;

/** Pays nothing: every launch is answered as failed. */
public class UnipayPlugAPI {
	public UnipayPlugAPI(Activity activity) {
	}

	public void init(UnipayUserInfo userInfo, String env) {
	}

	public void setEnv(String env) {
	}

	public void setLogEnable(boolean enable) {
	}

	public void LaunchPay(UnipayGameRequest request, IUnipayServiceCallBackPro callback) {
		UnipayResponse response = new UnipayResponse();
		response.resultCode = -1;
		response.resultMsg = "not paid";
		try {
			callback.UnipayCallBack(response);
		} catch (RemoteException e) {
		}
	}
}
