/*
 * Reads the system display metrics, so the helpers can be called from anywhere.
 */
package com.selvono.android.common.utils;

import android.content.res.Resources;

/**
 * The screen's size and density, read from the system resources (no context needed).
 */
public class ScreenUtils {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
