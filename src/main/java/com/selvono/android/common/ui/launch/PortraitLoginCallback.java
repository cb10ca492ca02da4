/*
 * Handles the social registration reply for the profile-completion screen. Success counts the
 * registration, logs it, and either notifies the static login listener and closes, or relaunches
 * the launch screen with its close flag. Failure logs the raw message but shows it after
 * ErrorMessageParser.parse.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.utils.ErrorMessageParser;
import com.selvono.android.common.utils.ToastUtils;

class PortraitLoginCallback implements ResultCallback<LoginWrapper> {
	final ChangeUserPortraitActivity activity;
	PortraitLoginCallback(ChangeUserPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper resp) {
		// Closed first on both paths so it never stays over the next screen or the toast.
		activity.registeringDialog.dismiss();
		ChangeUserPortraitActivity.trackRegister();
		activity.errorLogger.setRequestResult(1);
		activity.errorLogger.setResultDescription("注册成功");
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		if (ChangeUserPortraitActivity.loginListener != null) {
			ChangeUserPortraitActivity.loginListener.onLoggedIn();
			activity.finish();
		} else {
			LaunchActivity.launchWithCloseFlag(activity, true);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.registeringDialog.dismiss();
		activity.errorLogger.setRequestResult(0);
		activity.errorLogger.setResultDescription("登录失败");
		activity.errorLogger.setRemark(errorMsg);
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		ToastUtils.show(activity, ErrorMessageParser.parse(errorMsg));
	}
}
