package com.qualatec.twOfflineSdk.bean;

import com.google.gson.Gson;

/** The logged-in user, kept DES encrypted in the user file as its JSON. */
public class UserBean {
	public String userId;
	public String token;
	public String userPwd;
	public String nickName;
	public String phone;

	public UserBean() {
	}

	public UserBean(String userId, String token, String userPwd, String nickName, String phone) {
		this.userId = userId;
		this.token = token;
		this.userPwd = userPwd;
		this.nickName = nickName;
		this.phone = phone;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public UserBean toBean(String json) {
		return new Gson().fromJson(json, UserBean.class);
	}
}
