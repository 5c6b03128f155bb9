// Stand-in for the Baidu / Duoku single-player SDK, which no registry serves: only the members this project calls (see README).
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String json);
}
