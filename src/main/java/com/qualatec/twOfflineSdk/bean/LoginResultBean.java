/*
 * A login outcome: result code, user id, nick name and token. TwOnlinecallBack fills it with 3000
 * or 3001.
 */
package com.qualatec.twOfflineSdk.bean;

public class LoginResultBean {
	public int code;
	public String userId;
	public String nickName;
	public String token;

	public int getCode() {
		return code;
	}

	public String getUserId() {
		return userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
