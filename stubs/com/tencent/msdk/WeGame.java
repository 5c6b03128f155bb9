// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk;

public class WeGame {
	public static final int QQPLATID = 1;
	public static final int WXPLATID = 2;
}
