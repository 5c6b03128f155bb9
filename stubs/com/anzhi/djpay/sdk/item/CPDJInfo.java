// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.djpay.sdk.item;

public class CPDJInfo {
	private boolean openOfficialLogin;
	private String appKey;
	private String secret;
	private String channel;

	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
