/*
 * Wraps one private SharedPreferences file in a lazily created singleton, with getters that fall
 * back to fixed defaults and savers that commit synchronously. BaiduManager keeps the latest
 * payment order id here under PAYMENT_ORDERID.
 */
package com.qualatec.securitypay.bdpx;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
	private static final String FILE_NAME = "com_duoku_demo_single_shared";
	public static final String COMPETITION_ID = "competition_id";
	public static final String COMPETITION_EVENT_ID = "competition_event_id";
	public static final String COMPETITION_EVENT_DATE = "competition_event_date";
	public static final String PAYMENT_ORDERID = "payment_orderid";

	private final int MODE = Context.MODE_PRIVATE;

	private final SharedPreferences sharedpreferences;
	private static SharedUtil mInstance;

	private SharedUtil(Context context, String name) {
		sharedpreferences = context.getSharedPreferences(name, MODE);
	}

	/**
	 * The first call's context opens the file; contexts passed later are ignored.
	 */
	public static SharedUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SharedUtil(context, FILE_NAME);
		}
		return mInstance;
	}

	/**
	 * Missing keys read as false, 0 and an empty string in getBoolean, getLong and getString;
	 * getInt takes its default from the caller.
	 */
	public boolean getBoolean(String key) {
		return sharedpreferences.getBoolean(key, false);
	}

	public int getInt(String key, int def) {
		return sharedpreferences.getInt(key, def);
	}

	public Long getLong(String key) {
		return sharedpreferences.getLong(key, 0);
	}

	public String getString(String key) {
		return sharedpreferences.getString(key, "");
	}

	public boolean removeKey(String key) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.remove(key);
		// commit writes synchronously and returns false if the write fails; every save method
		// follows the same pattern.
		return editor.commit();
	}

	public boolean saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean saveInt(String key, int value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * putLong unboxes value, so passing null throws NullPointerException.
	 */
	public boolean saveLong(String key, Long value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public boolean saveString(String key, String value) {
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}
}
