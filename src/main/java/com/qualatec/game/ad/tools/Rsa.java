/*
 * Creates and checks SHA1WithRSA signatures over the UTF-8 bytes of a string, with keys and
 * signatures carried as Base64 text. doCheck rebuilds an X.509 public key and verifies; sign
 * rebuilds a PKCS#8 private key and signs. Both catch every exception, so failure shows only as
 * false or null.
 */
package com.qualatec.game.ad.tools;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class Rsa {
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * RSA验签名检查
	 * 
	 * @param content
	 *            待签名数据
	 * @param sign
	 *            签名值
	 * @param ali_public_key
	 *            公钥
	 * @return 布尔值
	 */
	public static boolean doCheck(String content, String sign,
			String ali_public_key) {
		// Any exception here, such as bad Base64, a malformed key or null content, is printed and
		// ends in false, so false does not tell a bad signature from bad input.
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64.decode(ali_public_key);
			PublicKey pubKey = keyFactory
					.generatePublic(new X509EncodedKeySpec(encodedKey));

			java.security.Signature signature = java.security.Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));

			boolean bverify = signature.verify(Base64.decode(sign));
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 通过私钥对内容签名
	 * 
	 * @param content
	 *            待签名数据
	 * @param privateKey
	 *            私钥
	 * @return 签名值，失败时为 null
	 */
	public static String sign(String content, String privateKey) {
		// The private key must be PKCS#8 DER bytes wrapped in Base64; any exception in these steps
		// leads to the null return below.
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance(SIGN_ALGORITHMS);

			signature.initSign(priKey);
			signature.update(content.getBytes("utf-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
