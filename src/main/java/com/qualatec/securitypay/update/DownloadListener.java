/*
 * Told how a download ended: canceled, failed or succeeded, each with a message.
 */
package com.qualatec.securitypay.update;

public interface DownloadListener {
	void onCanceled(String msg);

	void onFailed(String msg);

	void onSuccessful(String msg);
}
