/*
 * Holds one server address as a shared static configuration string.
 */
package com.qualatec.securitypay.util;

public class Constant {
	/**
	 * 安全支付服务器地址
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";

}
