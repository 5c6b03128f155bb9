// Stand-in for the Zhuoyou (Zhuoyi) pay SDK, which no registry serves: only the members this project calls (see README).
package com.zhuoyou.pay.sdk.listener;

public interface ZYInitListener {
	void iniSuccess();

	void iniFail(String error);
}
