/*
 * Runs on the UI thread when platform authorization completes. It dismisses the dialog, then
 * passes the user id from the platform's stored account data to the callback's success method.
 */
package com.selvono.android.common.model.provider;

import android.app.Dialog;

import cn.sharesdk.framework.Platform;

import com.selvono.android.common.model.callback.ResultCallback;

class AuthSuccessRunnable implements Runnable {
	final ShareAuthListener listener;
	private final Dialog dialog;
	private final ResultCallback callback;
	private final Platform platform;

	AuthSuccessRunnable(ShareAuthListener listener, Dialog dialog, ResultCallback callback, Platform platform) {
		this.listener = listener;
		this.dialog = dialog;
		this.callback=callback;
		this.platform=platform;
	}

	@Override
	public void run() {
		dialog.dismiss();
		callback.onSuccess(platform.getDb().getUserId());
	}
}
