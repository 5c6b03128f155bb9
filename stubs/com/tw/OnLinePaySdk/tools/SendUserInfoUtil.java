// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk.tools;

import android.content.Context;
import android.content.Intent;

import com.tw.OnLinePaySdk.callback.TWCallback;

public class SendUserInfoUtil {
	/** No role has been sent to a server here, so there is none to check. */
	public boolean CheckRoleInfo(Context context, Intent intent, TWCallback callback) {
		return false;
	}

	public void SendUserInfo(Context context, Intent intent, String appId, String userId) {
	}
}
