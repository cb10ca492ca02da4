/*
 * Finishes a logout after the set-password screen returns, whatever data it sends back. It clears
 * the session through the parent callback's AccountManager, closes every activity and opens
 * MainActivity.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Intent;

import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.base.BaseActivity;

class SetPasswordResultCallback implements BaseActivity.ActivityResultCallback {
	final PasswordCheckCallback parent;
	private final Activity activity;

	SetPasswordResultCallback(PasswordCheckCallback pcc, Activity act) {
		parent = pcc;
		activity = act;
	}

	@Override
	public void onResult(Intent retData) {
		// Uses the same order as PasswordCheckCallback's direct path, clearing the session before
		// the activities restart.
		parent.loginService.clearLoginData();
		BaseActivity.finishAll();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
}
