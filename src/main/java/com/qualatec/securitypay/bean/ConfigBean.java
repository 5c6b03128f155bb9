package com.qualatec.securitypay.bean;

/** The config text that the settings file carries. */
public class ConfigBean {
	private static String config;

	public static void setConfig(String value) {
		config = value;
	}
}
