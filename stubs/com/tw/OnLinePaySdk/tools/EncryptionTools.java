// Stand-in for the vendor's TW online pay SDK (com.tw.OnLinePaySdk), which no registry serves: only the members this project calls (see README).
package com.tw.OnLinePaySdk.tools;

import android.util.Base64;

/** Base64 of the UTF-8 text, the transport encoding of the online SDK's requests. */
public class EncryptionTools {
	public static String encrypt(String text) throws Exception {
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
