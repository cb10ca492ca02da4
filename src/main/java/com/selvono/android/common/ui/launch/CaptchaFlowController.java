/*
 * VerifyCodeHelper for the captcha screen whose onOptionSelected does nothing, so a successful
 * request only logs and closes the loading dialog.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;

class CaptchaFlowController extends VerifyCodeHelper {
	final MatchingCaptchaActivity captchaActivity;
	CaptchaFlowController(MatchingCaptchaActivity activity, Activity activity1) {
		super(activity1);
		this.captchaActivity = activity;
	}

	@Override
	public void onOptionSelected(int requestCode) {
	}
}
