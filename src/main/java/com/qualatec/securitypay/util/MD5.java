/*
 * Hashes text into a 32-character lower-case hex string.
 */
package com.qualatec.securitypay.util;

import java.security.MessageDigest;

public class MD5 {

	/** The lower-case hex MD5 digest of the UTF-8 text. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes positive, and %02x pads with a zero, so
				// 0x0a becomes "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
