/*
 * Focus handler for the confirm-password field that keeps only that field's clear button visible,
 * and only while the field has focus and holds text.
 */
package com.selvono.android.common.ui.launch;

import android.view.View;

class ConfirmFocusListener implements View.OnFocusChangeListener {
	final SetPswActivity activity;

	ConfirmFocusListener(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			activity.clearOldButton.setVisibility(View.GONE);
			activity.clearNewButton.setVisibility(View.GONE);
			// Uses trimmed text, so a field holding only spaces counts as empty and its clear
			// button stays hidden.
			if(activity.confirmPswInput.getText().toString().trim().length()>0){
				activity.clearConfirmButton.setVisibility(View.VISIBLE);
			}else{
				activity.clearConfirmButton.setVisibility(View.GONE);
			}
			
		}else{
			activity.clearConfirmButton.setVisibility(View.GONE);
		}
	}
}
