/*
 * Focus handler for the new-password field. On focus it hides the other two clear buttons and
 * shows its own only when the trimmed text is non-empty; on blur it hides its own.
 */
package com.selvono.android.common.ui.launch;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final SetPswActivity activity;

	PasswordFocusListener(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			activity.clearConfirmButton.setVisibility(View.GONE);
			activity.clearOldButton.setVisibility(View.GONE);
			if(activity.newPswInput.getText().toString().trim().length()>0){
				activity.clearNewButton.setVisibility(View.VISIBLE);
			}else{
				activity.clearNewButton.setVisibility(View.GONE);
			}
		}else{
			activity.clearNewButton.setVisibility(View.GONE);
		}
	}
}
