/*
 * The filter first measures the text kept around the edit, then admits the new characters one by
 * one while they fit in the room that is left.
 */
package com.selvono.android.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Text width where a wide character (anything outside ASCII, e.g. Chinese) counts two and any
 * other one. As an input filter it keeps a field within a maximum width, cutting what is typed or
 * pasted beyond it and telling the listener.
 */
public class StringWidthUtil implements InputFilter {

	private final int maxWidth;
	private final OnLengthLimitListener listener;

	public StringWidthUtil(int maxWidth, OnLengthLimitListener listener) {
		this.maxWidth = maxWidth;
		this.listener = listener;
	}

	/** How many characters of the text are wide. */
	public static int countWideChars(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0x7f) {
				count++;
			}
		}
		return count;
	}

	private static int width(CharSequence text) {
		String s = text.toString();
		return s.length() + countWideChars(s);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The replaced range is taken out of the field's width, since the edit is about to
		// overwrite it.
		int kept = width(dest) - width(dest.subSequence(dstart, dend));
		int room = maxWidth - kept;
		int i = start;
		while (i < end) {
			int w = source.charAt(i) > 0x7f ? 2 : 1;
			// A wide character that does not fit stops the scan, even if a narrow one after it
			// would still fit.
			if (w > room) {
				break;
			}
			room -= w;
			i++;
		}
		// Returning null tells the field to accept the source whole.
		if (i == end) {
			return null;
		}
		listener.onMaxLengthReached();
		// Example: with max 10 and field "ab中" (width 4), typing "中文字x" leaves room 6. The filter
		// keeps "中文字" and cuts "x".
		return source.subSequence(start, i);
	}

	public interface OnLengthLimitListener {
		void onMaxLengthReached();
	}
}
