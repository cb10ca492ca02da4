/*
 * Text watcher that reacts to each edit by setting clearOldButton's visibility, its text scale,
 * the complete button and the activity's newPswVisible flag, according to whether any text is
 * present.
 */
package com.selvono.android.common.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConfirmPasswordTextWatcher implements TextWatcher {
	final SetPswActivity activity;

	ConfirmPasswordTextWatcher(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Tests the raw length, unlike the focus listeners, which trim: typing a single space
		// shows the clear button and enables completion here, while a later focus change hides the
		// button again.
		if(s.length()>0){
			activity.clearOldButton.setVisibility(View.VISIBLE);
			activity.clearOldButton.setTextScaleX(1.2f);
			activity.completeButton.setEnabled(true);
			activity.newPswVisible =true;
		}else {
			activity.completeButton.setEnabled(false);
			activity.clearOldButton.setVisibility(View.GONE);
			activity.clearOldButton.setTextScaleX(1.0f);
			activity.newPswVisible =false;
		}
	}
}
