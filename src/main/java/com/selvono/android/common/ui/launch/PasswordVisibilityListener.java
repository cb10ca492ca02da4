/*
 * Checkbox handler toggling the new-password field between plain text when unchecked and masked
 * text when checked.
 */
package com.selvono.android.common.ui.launch;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SetPswActivity activity;

	PasswordVisibilityListener(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			activity.newPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		} else {
			activity.newPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		// Keeps the cursor at the end of the trimmed text after the input type changes; any
		// trailing spaces are left after the cursor.
		activity.newPswInput.setSelection(activity.newPswInput.getText().toString().trim().length());
	}
}
