// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.usercenter.sdk.inter;

public interface KeybackCall {
	void KeybackCall(String key);
}
