// Stand-in for the Tencent MSDK sign-in SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet {
	public int flag = -1;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public String user_id;
	public String desc;
	@SuppressWarnings("rawtypes")
	public Vector token = new Vector();

	public String getAccessToken() {
		return null;
	}
}
