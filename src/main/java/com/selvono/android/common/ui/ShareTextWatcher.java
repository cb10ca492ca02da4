/*
 * Tracks the share editor's text length for ShareActivity, setting its textLength and refreshing
 * its word count before each change and again after it.
 */
package com.selvono.android.common.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ShareTextWatcher implements TextWatcher {
	final ShareActivity activity;
	
	CharSequence text;
	
	ShareTextWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    	// Keeps the changed text so afterTextChanged can measure it; Android calls onTextChanged
    	// before afterTextChanged for each edit.
    	text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Measures the text before the edit is applied; afterTextChanged then overwrites the value
		// with the new length.
		activity.textLength = s.length();
        activity.updateWordCount(activity.textLength);
	}

	@Override
	public void afterTextChanged(Editable s) {
    	activity.textLength = text.length();
        activity.updateWordCount(activity.textLength);
	}
}
