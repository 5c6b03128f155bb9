/*
 * Holds a login type number and a name for it, both set through setters.
 */
package com.qualatec.twOfflineSdk.bean;

public class LoginTypeBean {
	private int loginType;
	private String loginTypeName;

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setLoginTypeName(String loginTypeName) {
		this.loginTypeName = loginTypeName;
	}
}
