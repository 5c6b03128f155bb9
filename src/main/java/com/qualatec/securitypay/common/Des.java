/*
 * Encrypts and decrypts text with DES. Each public method builds a fresh cipher through cipher()
 * for its mode and key, so calls share no cipher state. The one-argument forms use the built-in
 * key, and MJDes reuses the two-argument forms with its own key.
 */
package com.qualatec.securitypay.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/** DES (ECB, PKCS5 padding) over UTF-8 text; the cipher text travels as Base64. */
public class Des {

	private static final String KEY = "qualatec";

	public static String encryption(String data) throws Exception {
		return encryption(KEY, data);
	}

	public static String encryption(String key, String data) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String data) throws Exception {
		return decrypt(KEY, data);
	}

	public static String decrypt(String key, String data) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first 8 bytes of the UTF-8 key and throws if there are fewer than
		// 8.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
