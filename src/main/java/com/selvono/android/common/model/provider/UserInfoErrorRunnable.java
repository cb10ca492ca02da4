/*
 * Reports a failed user-info request to the callback with a fixed failure message;
 * UserInfoAuthListener posts it to the UI thread.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;

class UserInfoErrorRunnable implements Runnable {
	final UserInfoAuthListener listener;
	private final ResultCallback callback;

	UserInfoErrorRunnable(UserInfoAuthListener listener, ResultCallback callback) {
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onFailure("获取失败");
	}
}
