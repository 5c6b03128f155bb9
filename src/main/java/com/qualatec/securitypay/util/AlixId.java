/*
 * Defines integer request IDs as offsets from BASE_ID: RQF_PAY is 1 and RQF_INSTALL_CHECK is 2.
 */
package com.qualatec.securitypay.util;

/**
 * 调用支付宝过程中的返回值
 */
public final class AlixId {
	public static final int BASE_ID = 0;
	
	/**
	 * 支付请求ID：{@value}
	 */
	public static final int RQF_PAY           = BASE_ID + 1;

	/**
	 * 安装确认请求ID：{@value}
	 */
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

}
