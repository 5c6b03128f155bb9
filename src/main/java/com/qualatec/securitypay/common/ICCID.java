/*
 * The constructor reads the SIM serial once and keeps it, and getOperator and getArea parse that
 * stored string. A null, short or non-"8986" value gives null from getOperator and the UNKNOWN
 * code from getArea. getArea relies on getOperator to choose which digits hold the province.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the SIM's ICCID ("8986" + operator digits + province digits …) and derives operator and province. */
public class ICCID {

	public enum OPERATOR {
		CHINAMOBILE("CMCC"), CHINAUNICOM("CUCC"), CHINATELECOM("CTCC");

		private final String code;

		OPERATOR(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public enum AREA {
		UNKNOWN("00");

		private final String code;

		AREA(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private String iccid;

	public ICCID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure here, such as a missing permission or service, leaves iccid null.
			iccid = tm.getSimSerialNumber();
		} catch (Exception e) {
			iccid = null;
		}
	}

	public String getIccid() {
		return iccid;
	}

	public String getOperator() {
		if (iccid == null || iccid.length() < 6 || !iccid.startsWith("8986")) {
			return null;
		}
		// For example, an ICCID starting "898600" gives "00" and so "CMCC".
		String digits = iccid.substring(4, 6);
		if (digits.equals("00") || digits.equals("02") || digits.equals("07")) {
			return OPERATOR.CHINAMOBILE.getCode();
		} else if (digits.equals("01")) {
			return OPERATOR.CHINAUNICOM.getCode();
		} else if (digits.equals("03")) {
			return OPERATOR.CHINATELECOM.getCode();
		}
		return null;
	}

	/** China Mobile writes the province in digits 8-9, the other operators in digits 9-10. */
	public String getArea() {
		String operator = getOperator();
		// Requiring at least 11 characters keeps substring(9, 11) in range for every operator.
		if (operator == null || iccid.length() < 11) {
			return AREA.UNKNOWN.getCode();
		}
		return OPERATOR.CHINAMOBILE.getCode().equals(operator) ? iccid.substring(8, 10) : iccid.substring(9, 11);
	}
}
