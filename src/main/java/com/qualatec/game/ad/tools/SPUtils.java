/*
 * Writes one value into a named private SharedPreferences file, choosing the typed put by the
 * value's runtime class.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	public static void put(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Other types are stored as text, e.g. a Float 1.5f becomes "1.5"; null removes the
			// key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply changes memory at once and writes the file in the background, with no success
		// result.
		editor.apply();
	}
}
