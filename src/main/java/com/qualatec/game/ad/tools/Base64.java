package com.qualatec.game.ad.tools;

/** Standard Base64 (no line breaks when encoding), as the signing keys and signatures are written. */
public class Base64 {

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
