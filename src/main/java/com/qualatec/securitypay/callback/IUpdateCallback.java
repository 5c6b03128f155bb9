/*
 * Reports an update check: forced flag, result code, both version numbers and a message.
 */
package com.qualatec.securitypay.callback;

public interface IUpdateCallback {
	void onUpdateResult(boolean forced, int code, int curVersion, int newVersion, String msg);
}
