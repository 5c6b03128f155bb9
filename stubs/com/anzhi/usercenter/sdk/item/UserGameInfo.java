// Stand-in for the Anzhi user-center and pay SDK, which no registry serves: only the members this project calls (see README).
package com.anzhi.usercenter.sdk.item;

public class UserGameInfo {
	private String appName;
	private String nickName;
	private String uid;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
