/*
 * Receives the password-status answer during logout. A true response opens the set-password
 * screen, and SetPasswordResultCallback finishes the logout when that screen returns. Any other
 * answer, including null, clears the session at once and restarts at MainActivity. A failure only
 * shows the error, so the user stays logged in.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Intent;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.utils.ToastUtils;

class PasswordCheckCallback implements ResultCallback<PasswordIsNullWrapper> {
	/**
	 * Package-visible so SetPasswordResultCallback can reach clearLoginData through it.
	 */
	final AccountManager loginService;
	private final Activity activity;

	PasswordCheckCallback(AccountManager ls, Activity act) {
		loginService = ls;
		activity = act;
	}

	@Override
	public void onSuccess(PasswordIsNullWrapper result) {
		if (result != null && result.isResponse()) {
			SetPswActivity
					.open(activity, new SetPasswordResultCallback(this, activity), false);
		} else {
			// Clears the session before closing every activity and opening a fresh MainActivity,
			// so the new screen starts logged out.
			loginService.clearLoginData();
			BaseActivity.finishAll();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(String errDesc) {
		ToastUtils.show(activity, errDesc);
	}
}
