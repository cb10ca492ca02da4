/*
 * Dialog button handler that closes the BindActivity held by the bind callback once the success
 * dialog is acknowledged.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class BindSuccessClickListener implements DialogInterface.OnClickListener {
	final BindAccountCallback callback;
	BindSuccessClickListener(BindAccountCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		callback.activity.finish();
	}
}
