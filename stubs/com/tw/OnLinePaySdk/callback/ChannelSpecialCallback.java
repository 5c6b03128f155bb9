// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk.callback;

public interface ChannelSpecialCallback {
	void switchAccount(int flag, String extInfo);

	void otherHandler(int flag, String extInfo);

	void logoutAccount(int flag, String extInfo);
}
