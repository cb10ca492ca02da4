/*
 * Checkbox handler toggling the old-password field between plain text when unchecked and masked
 * text when checked.
 */
package com.selvono.android.common.ui.launch;

import android.text.InputType;
import android.widget.CompoundButton;

class RepeatVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SetPswActivity activity;

	RepeatVisibilityListener(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			activity.oldPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
		} else {
			activity.oldPswInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		// Moves the cursor to the trimmed text length, so for "ab " it sits at 2 instead of after
		// the space.
		activity.oldPswInput.setSelection(activity.oldPswInput.getText().toString().trim().length());
	}
}
