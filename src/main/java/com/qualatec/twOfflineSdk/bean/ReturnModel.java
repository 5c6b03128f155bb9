/*
 * A response made of a text code and its content; only the content has a setter.
 */
package com.qualatec.twOfflineSdk.bean;

public class ReturnModel {
	private String code;
	private String content;

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
