/*
 * Dialog button handler that closes the activity's back-confirmation dialog.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

/**
 * 取消dialog listener
*/
class CancelDialogListener implements DialogInterface.OnClickListener  {
	final UserInfoPhoneNumberActivity activity;

	CancelDialogListener(UserInfoPhoneNumberActivity activity) { 
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses activity.backDialog rather than the passed dialog, so backDialog must already
		// be assigned when the button is tapped.
		activity.backDialog.dismiss();
	}
}
