/*
 * Sends a debug-level message to the Android log under the caller's tag.
 */
package com.selvono.android.common.utils;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public class LogUtils {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
