/*
 * Focus handler for the old-password field. Focusing it hides the new and confirm clear buttons
 * and shows clearOldButton only when the trimmed text is non-empty.
 */
package com.selvono.android.common.ui.launch;

import android.view.View;

class RepeatFocusListener implements View.OnFocusChangeListener {
	final SetPswActivity activity;

	RepeatFocusListener(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			activity.clearConfirmButton.setVisibility(View.GONE);
			activity.clearNewButton.setVisibility(View.GONE);
			if(activity.oldPswInput.getText().toString().trim().length()>0){
				activity.clearOldButton.setVisibility(View.VISIBLE);
			}else{
				activity.clearOldButton.setVisibility(View.GONE);
			}
			
		}else{
			// Losing focus always hides the button, whatever the text.
			activity.clearOldButton.setVisibility(View.GONE);
		}
	}
}
