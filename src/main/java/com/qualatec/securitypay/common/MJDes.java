package com.qualatec.securitypay.common;

/** The DES that the notice and activity servers speak, under their own key. */
public class MJDes {

	private static final String KEY = "mjqualat";

	public static String encrypt(String data) throws Exception {
		return Des.encryption(KEY, data);
	}

	public static String decrypt(String data) throws Exception {
		return Des.decrypt(KEY, data);
	}
}
