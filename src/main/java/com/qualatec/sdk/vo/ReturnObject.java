package com.qualatec.sdk.vo;

import com.google.gson.Gson;

/** The server's answer: a result code, and content that is DES cipher text. */
public class ReturnObject {
	public String resultCode;
	private String content;

	public String getContent() {
		return content;
	}

	public Object decode(String json) {
		return new Gson().fromJson(json, ReturnObject.class);
	}
}
