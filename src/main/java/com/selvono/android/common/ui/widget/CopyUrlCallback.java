/*
 * Handles the result of a share-URL request: on success the result is cast to a String and copied
 * to the clipboard. On failure the message is shown as a toast. Both use the owning click
 * listener's context.
 */
package com.selvono.android.common.ui.widget;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.common.utils.ToastUtils;

class CopyUrlCallback implements ResultCallback {
	final ShareHelper.ShareClickListener owner;
	CopyUrlCallback(ShareHelper.ShareClickListener listener) {
		owner = listener;
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(this.owner.context, message);
	}

	@Override
	public void onSuccess(Object result) {
		showToast((String) result);
	}

	/**
	 * Copies the text rather than showing a toast, and casts the listener's context to Activity,
	 * so that context must be an Activity.
	 */
	public void showToast(String url) {
		UIHelper.copyToClipboard((Activity) this.owner.context, url);
	}
}
