/*
 * Sends param to the server path for requestId in the background, then passes the answer, or null,
 * to callback.
 */
package com.qualatec.twOfflineSdk.tools;

import com.qualatec.securitypay.common.HttpAsyncTask;
import com.qualatec.securitypay.common.TwCallback;

public class NetUtil {

	public static void doRequest(int requestId, String param, TwCallback callback) {
		new HttpAsyncTask(callback, param).execute(requestId);
	}
}
