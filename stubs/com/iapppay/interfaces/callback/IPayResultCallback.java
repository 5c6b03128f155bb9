// Stand-in for the iAppPay pay SDK, which no registry serves: only the members this project calls (see README).
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int code, String sign, String info);
}
