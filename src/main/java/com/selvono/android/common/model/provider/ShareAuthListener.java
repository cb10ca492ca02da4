/*
 * Relays the outcome of a ShareSDK platform authorization to the UI thread of the given activity.
 * Each of the three callbacks posts a runnable that dismisses the dialog and reports to the
 * callback. Success passes on the platform's stored user id, while error and cancel each report a
 * fixed failure message.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selvono.android.common.model.callback.ResultCallback;

import java.util.HashMap;

class ShareAuthListener implements PlatformActionListener {
	final ShareManager provider;
	private final Dialog dialog;
	private final ResultCallback callback;
	private final Activity activity;

	ShareAuthListener(ShareManager provider, Activity activity, Dialog dialog,
			ResultCallback callback) {
		this.provider = provider;
		this.activity = activity;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		activity.runOnUiThread(new AuthErrorRunnable(this, dialog, callback));
	}

	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		activity.runOnUiThread(new AuthSuccessRunnable(this, dialog, callback, platform));
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		activity.runOnUiThread(new AuthCancelRunnable(this, dialog, callback));
	}
}
