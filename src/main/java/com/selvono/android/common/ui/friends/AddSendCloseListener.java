/*
 * Click listener that closes the add-send activity by finishing it when the bound view is tapped.
 */
package com.selvono.android.common.ui.friends;

import android.view.View;

class AddSendCloseListener implements View.OnClickListener {
	
	final AddSendActivity activity;
	
	AddSendCloseListener(AddSendActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
