// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.api;

public class WakeupRet {
	public int flag;
	public String desc;
	public int platform;
}
