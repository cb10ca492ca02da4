/*
 * Confirm button that dismisses its dialog first, then asks the flow to request a captcha for the
 * stored phone number and request code.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class ConfirmActionClickListener implements DialogInterface.OnClickListener {
	private final String phoneNumber;
	private final int requestCode;
	final VerifyCodeHelper flow;

	ConfirmActionClickListener(VerifyCodeHelper flow, String number,
			int requestCode) {
		this.flow = flow;
		this.phoneNumber = number;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		flow.requestCaptcha(phoneNumber, requestCode);
	}
}
