/*
 * An init outcome that carries only a result code, readable as a field or through the getter.
 */
package com.qualatec.twOfflineSdk.bean;

public class InitResultBean {
	public int code;

	public int getCode() {
		return code;
	}
}
