/*
 * Handles a login result on LoginActivity. Success broadcasts the login state, logs it, and either
 * hands control to a registered static login listener or relaunches the launch screen. Failure
 * logs the message and sends an account the server reports as missing to profile completion with
 * savedNumber and loginStyle.
 */
package com.selvono.android.common.ui.launch;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.utils.ToastUtils;

class LoginCallback implements ResultCallback<LoginWrapper> {
	final LoginActivity activity;
	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper resp) {
		activity.loadingDialog.dismiss();
		activity.stateMap.put("login", true);
		EventBus.getDefault().post(activity.stateMap);
		activity.errorLogger.setRequestResult(1);
		activity.errorLogger.setResultDescription("登录成功");
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		// With a listener the caller resumes its own flow, so only this screen closes; without one
		// the launch activity is started with its close flag.
		if (LoginActivity.loginListener != null) {
			LoginActivity.loginListener.onLoggedIn();
			activity.finish();
		} else {
			LaunchActivity.launchWithCloseFlag(activity, true);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		activity.errorLogger.setRequestResult(0);
		activity.errorLogger.setResultDescription("登录失败");
		activity.errorLogger.setRemark(errorMsg);
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		// 第三方账号尚未注册时，转到完善资料界面
		if (errorMsg.equals("账号不存在")) {
			ChangeUserPortraitActivity.start(activity, activity.savedNumber, activity.loginStyle);
		} else {
			ToastUtils.show(activity, errorMsg);
		}
	}
}
