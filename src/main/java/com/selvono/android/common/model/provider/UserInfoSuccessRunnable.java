/*
 * Delivers the User built by UserInfoAuthListener to the callback's success method. The listener
 * posts it to the activity's UI thread, so the callback runs there.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.User;

class UserInfoSuccessRunnable implements Runnable {
	final UserInfoAuthListener listener;
	private final ResultCallback callback;
	private final User user;

	UserInfoSuccessRunnable(UserInfoAuthListener listener, ResultCallback callback, User user) {
		this.listener = listener;
		this.callback = callback;
		this.user = user;
	}

	@Override
	public void run() {
		callback.onSuccess(user);
	}
}
