/*
 * Dialog button handler that sets MatchingCaptchaActivity's static finished flag and then sends
 * the activity to login.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final MatchingCaptchaActivity activity;

	RetryClickListener(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before goToLogin so the static flag is already true during that call.
		MatchingCaptchaActivity.finished = true;
		activity.goToLogin();
	}
}
