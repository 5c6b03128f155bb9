/*
 * Exposes one code with no setter, so only reflection can fill it.
 */
package com.qualatec.securitypay.bean;

public class ActivityRegistrationResponseVo {
	private String code;

	public String getCode() {
		return code;
	}
}
