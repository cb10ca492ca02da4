/*
 * Main-thread handler that renders each countdown tick from the "time" string in a message bundle.
 * When the value reaches "0", it swaps the timer text for the resend button.
 */
package com.selvono.android.common.ui.launch;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvono.android.rrsy.R;

class CountdownHandler extends Handler {
	final MatchingCaptchaActivity activity;
	CountdownHandler(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String time = msg.getData().getString("time");
		activity.timeText.setTextColor(0xff888888);
		activity.timeText.setText(time
				+ activity.getResources().getString(
						R.string.activity_matching_captcha_second));
		// Comparing from the literal keeps a bundle without "time" from throwing here.
		if ("0".equals(time)) {
			activity.timeText
					.setVisibility(View.GONE);
			activity.resendButton.setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}
}
