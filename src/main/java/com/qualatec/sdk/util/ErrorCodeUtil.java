/*
 * Maps four-digit error code strings to Chinese descriptions for responses. The static block fills
 * err_map once when the class loads, and getDes looks codes up there. Codes 0095 and 0085 carry
 * the same description text, and 9999 is the general busy code.
 */
package com.qualatec.sdk.util;

import java.util.HashMap;

/** 错误码表 */
public class ErrorCodeUtil {
	/**
	 * Shared static map that the static block fills. It is public, so getDes returns whatever the
	 * map holds at the time of the call, including entries added or replaced by other code.
	 */
	public static HashMap<String, String> err_map = new HashMap<String, String>();

	public static final String PASSWORD_ERROR = "0012";// 密码错误
	public static final String PARAMETER_ERROR = "0097";// 接口参数错误
	public static final String HEAD_ERROR = "0096";// 渠道信息错误
	public static final String VERIFY_CODE_ERROR = "0095";// 验证码错误
	public static final String USER_NOFOUND = "0011";// 用户不存在
	public static final String PAYWAY_NOFOUND = "0094";// 支付方式不存在
	public static final String ORDER_EXITS = "0050";// 订单存在
	public static final String ORDER_NOT_EXITS = "0051";// 订单不存在

	public static final String SMS_MINUTE_LIMIT = "0093";// 一分钟内只能获取一次验证码
	public static final String SMS_DAY_LIMIT = "0092";// 一天内只能获取十次验证码
	public static final String USER_EXISTS = "0091";// 用户已存在
	public static final String SIGN_ERROR = "0090";// 签名错误
	public static final String PHONE_EXISTS = "0089";// 号码已经注册
	public static final String LOGIN_TYPE_ERROR = "0088";// 登录方式错误

	public static final String USER_LOCK = "0087";// 密码错误15次以上，账户被锁定
	public static final String SYSTEM_ERROR = "9999";// 系统忙
	public static final String INPUT_IDENTIFY_CODE = "0086";// 请输入验证码
	public static final String IDENTIFY_CODE_ERROR = "0085";// 验证码错误

	static {
		err_map.put(PASSWORD_ERROR, "密码错误");
		err_map.put(PARAMETER_ERROR, "接口参数错误");
		err_map.put(HEAD_ERROR, "渠道信息错误");
		err_map.put(VERIFY_CODE_ERROR, "验证码错误");
		err_map.put(USER_NOFOUND, "用户不存在");
		err_map.put(PAYWAY_NOFOUND, "支付方式不存在");
		err_map.put(ORDER_EXITS, "订单存在");
		err_map.put(ORDER_NOT_EXITS, "订单不存在");
		err_map.put(SMS_MINUTE_LIMIT, "一分钟内只能获取一次验证码");
		err_map.put(SMS_DAY_LIMIT, "一天内只能获取十次验证码");
		err_map.put(USER_EXISTS, "用户已存在");
		err_map.put(SIGN_ERROR, "签名错误");
		err_map.put(PHONE_EXISTS, "号码已经注册");
		err_map.put(LOGIN_TYPE_ERROR, "登录方式错误");
		err_map.put(USER_LOCK, "密码错误15次以上，账户被锁定");
		err_map.put(SYSTEM_ERROR, "系统忙");
		err_map.put(INPUT_IDENTIFY_CODE, "请输入验证码");
		err_map.put(IDENTIFY_CODE_ERROR, "验证码错误");
	}

	/**
	 * Returns null for any code not put in the static block, such as "0000". A null code also
	 * gives null, because HashMap accepts null as a lookup key.
	 */
	public static String getDes(String code) {
		return err_map.get(code);
	}
}
