/*
 * Button handler that dismisses whichever dialog was clicked; the captcha activity it holds is not
 * touched.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class CaptchaDismissClickListener implements DialogInterface.OnClickListener {
	final MatchingCaptchaActivity activity;
	CaptchaDismissClickListener(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
