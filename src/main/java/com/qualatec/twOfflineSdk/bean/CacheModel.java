/*
 * Holds a key and its data text, each set and read through its own accessors.
 */
package com.qualatec.twOfflineSdk.bean;

public class CacheModel {
	private String key;
	private String data;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
