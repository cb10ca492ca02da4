/*
 * Receives the social id from third-party authorization and starts a social login with it. The id
 * is kept in savedNumber, the field LoginCallback passes to profile completion; a failure clears
 * it.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

class SocialLoginCallback implements ResultCallback {
	final LoginActivity activity;
	SocialLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object socialId) {
		// With the raw ResultCallback type the payload must be a String, or this cast throws.
		this.loginWithSocialId((String) socialId);
	}

	public void loginWithSocialId(String socialId) {
		activity.loadingDialog.show();
		activity.savedNumber = socialId;
		activity.errorLogger.setStep("第三方登录");
		activity.errorLogger.setRequestParameter("socialType:" + activity.loginStyle + " socialId:" + activity.savedNumber);
		activity.accountService.loginBySocial(activity,
				activity.loginCallback, activity.loginStyle, socialId);
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		activity.savedNumber = null;
		ToastUtils.show(activity, errorMsg);
	}
}
