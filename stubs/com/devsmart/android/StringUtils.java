/* Stand-in for the devsmart android utilities' StringUtils: only the one-letter check that the app
 * calls, a(text), which is true when the text is missing or holds nothing but blanks (the callers use
 * it to fall back to a default or to skip an empty value). */
package com.devsmart.android;

public class StringUtils {

	public static boolean a(String text) {
		return text == null || text.trim().length() == 0;
	}
}
