// Stand-in for the Tencent Unipay billing SDK, which no registry serves: only the members this project calls (see README).
package com.tencent.unipay.request;

public class UnipayUserInfo {
	public String userId;
	public String userKey;
	public String sessionId;
	public String sessionType;
	public String pf;
	public String pfKey;
	public String offerid;
}
