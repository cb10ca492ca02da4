/*
 * Runs on the UI thread when platform authorization is cancelled. It dismisses the dialog first,
 * then reports a fixed cancellation message to the callback as a failure.
 */
package com.selvono.android.common.model.provider;

import android.app.Dialog;

import com.selvono.android.common.model.callback.ResultCallback;

class AuthCancelRunnable implements Runnable {
	final ShareAuthListener listener;
	private final Dialog dialog;
	private final ResultCallback callback;

	AuthCancelRunnable(ShareAuthListener listener, Dialog dialog, ResultCallback callback) {
		this.listener = listener;
		this.dialog = dialog;
		this.callback=callback;
	}

	@Override
	public void run() {
		dialog.dismiss();
		callback.onFailure("取消授权");
	}
}
