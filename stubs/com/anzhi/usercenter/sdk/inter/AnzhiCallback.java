// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

public interface AnzhiCallback {
	void onCallback(CPInfo info, String json);
}
