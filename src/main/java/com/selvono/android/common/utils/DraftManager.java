/*
 * Wraps one private SharedPreferences file named draft. Drafts and settings all share its keys, so
 * a caller's key must not be searchMode, and clear wipes everything at once.
 */
package com.selvono.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small texts kept on the device between runs: chat drafts, per-chat settings ("hint",
 * "bg", the voice play mode), the user's phone and the search mode. clear removes them all.
 */
public class DraftManager {

	private static final String FILE_NAME = "draft";

	private static final String SEARCH_MODE_KEY = "searchMode";

	private SharedPreferences prefs;

	public DraftManager(Context context) {
		prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public void save(String key, String value) {
		// commit writes the change to disk before returning.
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Keeps the search mode.
	 */
	public void save(Object mode) {
		// String.valueOf stores a null mode as the text null.
		save(SEARCH_MODE_KEY, String.valueOf(mode));
	}

	public void saveDraft(String key, String text) {
		save(key, text);
	}

	/**
	 * The text kept under key, or null.
	 */
	public String get(String key) {
		return prefs.getString(key, null);
	}

	public String getValue(String key) {
		return get(key);
	}

	public String getDraft(String key) {
		return get(key);
	}

	public void clear() {
		// Removes every key in the file, the search mode and the phone included.
		prefs.edit().clear().commit();
	}
}
