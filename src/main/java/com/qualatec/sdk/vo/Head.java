package com.qualatec.sdk.vo;

import com.google.gson.Gson;
import com.qualatec.securitypay.common.Des;

/** The header of every request to the pay server: which game, which channel, which SDK. */
public class Head {
	private long appId;
	private long channelId;
	private String sdkVersion;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/** The header's JSON, DES encrypted. */
	public String encode() throws Exception {
		return Des.encryption(new Gson().toJson(this));
	}
}
