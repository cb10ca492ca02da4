/*
 * Button handler that closes the exit dialog, sets the static finished flag and then returns to
 * login through goToLogin.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class ResendCaptchaClickListener implements DialogInterface.OnClickListener {
	final MatchingCaptchaActivity activity;
	ResendCaptchaClickListener(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitDialog.dismiss();
		MatchingCaptchaActivity.finished = true;
		activity.goToLogin();
	}
}
