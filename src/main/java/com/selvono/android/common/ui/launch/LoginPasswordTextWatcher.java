/*
 * Keeps the login screen's clear-password button in step with the password field. On every text
 * change it checks whether the activity's field holds any text and shows or hides the button to
 * match.
 */
package com.selvono.android.common.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;
	LoginPasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * The clear button is visible only while the password holds at least one character, spaces
	 * included.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads activity.passwordInput rather than s, so the button follows that particular field.
		if (activity.passwordInput.getText().toString().length() > 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the button takes no room in the layout while the
			// field is empty.
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
