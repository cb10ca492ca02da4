/*
 * Reports a cancelled user-info request to the callback as a failure with a fixed message;
 * UserInfoAuthListener posts it to the UI thread.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;

class UserInfoCancelRunnable implements Runnable {
	final UserInfoAuthListener listener;
	private final ResultCallback callback;

	UserInfoCancelRunnable(UserInfoAuthListener listener, ResultCallback callback) {
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onFailure("取消获取用户信息");
	}
}
