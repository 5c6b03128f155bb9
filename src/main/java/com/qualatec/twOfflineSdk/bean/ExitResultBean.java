package com.qualatec.twOfflineSdk.bean;

/**
 * Result of an exit: CMPayer sets code 5000 to confirm it.
 */
public class ExitResultBean {
	public int code;

	public int getCode() {
		return code;
	}
}
