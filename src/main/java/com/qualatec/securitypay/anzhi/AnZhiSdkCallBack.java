/*
 * Callback base with empty defaults, so subclasses override only the events they need.
 */
package com.qualatec.securitypay.anzhi;

public abstract class AnZhiSdkCallBack {

	public void initAZ(boolean isOpenCpDj) {
	};

	public void loginSuccessAZ(String uid) {
	};

	public void loginErroAZ(int code, String strDesc) {
	};

	public void payAZ(String inputData) {
	};

	public void QuitAZ() {
	};

}
