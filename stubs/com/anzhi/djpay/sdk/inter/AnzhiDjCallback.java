// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.djpay.sdk.inter;

public interface AnzhiDjCallback {
	void onCallback(int status, String msg);
}
