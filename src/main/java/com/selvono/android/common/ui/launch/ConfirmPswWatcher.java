/*
 * Watches the confirm password field of SetPswActivity. On each text change it updates the clear
 * button, the complete button, the text scale and the confirmPswVisible flag; the before and after
 * hooks do nothing.
 */
package com.selvono.android.common.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The state follows this field alone: typing in it enables completeButton and emptying it disables
 * the button, whatever the other field holds.
 */
class ConfirmPswWatcher implements TextWatcher {
	final SetPswActivity activity;

	ConfirmPswWatcher(SetPswActivity activity) {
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
		// Same pattern as PasswordTextWatcher, for the confirm field and its clear button.
		if(s.length()>0){
			activity.clearConfirmButton.setVisibility(View.VISIBLE);
			activity.completeButton.setEnabled(true);
			// Text is widened to 1.2 while the field has content and set back to 1.0 when it is
			// empty.
			activity.confirmPswInput.setTextScaleX(1.2f);
			// confirmPswVisible is true exactly while the field holds at least one character, so
			// deleting the last one makes it false.
			activity.confirmPswVisible =true;
		}else {
			activity.clearConfirmButton.setVisibility(View.GONE);
			activity.confirmPswInput.setTextScaleX(1.0f);
			activity.completeButton.setEnabled(false);
			activity.confirmPswVisible =false;
		}
	}
}
