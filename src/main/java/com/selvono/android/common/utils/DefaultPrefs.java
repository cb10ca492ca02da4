/*
 * Reads, writes and wipes string values in one private preferences file. Each call reopens the
 * file through the given Context, so no state is held between calls.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers on the "selvono" prefs file, opened in mode 0. Writes commit synchronously.
 */
public class DefaultPrefs {
	/**
	 * 默认存存储数据
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value, Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(
				"selvono", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);

		editor.commit();
	}

	public static String getString(String key, Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(
				"selvono", Context.MODE_PRIVATE);

		// A missing key yields the empty string, so a stored empty value and no value look alike
		// to callers.
		return settings.getString(key, "");
	}

	public static void clearAll(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(
				"selvono", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		// clear drops every key in the file, not only those written by putString.
		editor.clear();

		editor.commit();
	}
}
