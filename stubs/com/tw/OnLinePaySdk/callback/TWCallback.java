// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk.callback;

public interface TWCallback {
	void responseData(int type, String json);
}
