/*
 * SmsObserver that writes each received code into the static captchaInput field, so it fills
 * whichever view that field currently holds.
 */
package com.selvono.android.common.ui.launch;

import android.os.Handler;

class CaptchaTextCallbackHolder extends SmsObserver {
	final MatchingCaptchaActivity activity;
	CaptchaTextCallbackHolder(MatchingCaptchaActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onCodeReceived(String serialNumber) {
		MatchingCaptchaActivity.captchaInput.setText(serialNumber);
	}
}
