/*
 * Encrypts and decrypts text with Triple DES for callers that supply their own key. Each call
 * builds a new cipher for its mode, so nothing is shared between calls.
 */
package com.qualatec.securitypay.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import android.util.Base64;

/** Triple DES (ECB, PKCS5 padding) under a 24-character key; the cipher text travels as Base64. */
public class DesUtil {

	public static String encrypt3des(String data, String key) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt3des(String data, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws if fewer are given.
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
