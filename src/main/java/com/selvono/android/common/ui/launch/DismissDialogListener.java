/*
 * Dialog button handler that closes UserInfoPhoneNumberActivity's backDialog; it is the cancel
 * action of the title-bar back prompt.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final UserInfoPhoneNumberActivity activity;

	DismissDialogListener(UserInfoPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.backDialog.dismiss(); //关闭弹出框
	}
}
