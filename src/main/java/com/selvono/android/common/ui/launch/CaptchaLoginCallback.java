/*
 * Handles the result of a captcha login request made from MatchingCaptchaActivity, using that
 * activity's loading dialog, flag map and error logger. A non-null response counts as success: it
 * posts the flag map with login set to true, opens MainActivity, logs a success and closes the
 * captcha screen. A null response or a failure logs a failed result and shows an alert instead.
 * The loading dialog is dismissed first on every path.
 */
package com.selvono.android.common.ui.launch;

import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.UIHelper;

class CaptchaLoginCallback implements ResultCallback<LoginWrapper> {

	final MatchingCaptchaActivity activity;

	CaptchaLoginCallback(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper lw) {
		activity.loadingDialog.dismiss();
		// Success depends only on the response being non-null; a wrapper with a null response is
		// treated as a wrong captcha, not as a request error.
		if (lw.getResponse() != null) {
			activity.flagMap.put("login", true);
			EventBus.getDefault().post(activity.flagMap);

			Intent i = new Intent(activity, MainActivity.class);
			i.putExtra("style", "login");
			PrefsManager.getInstance().getSharePrefs().put("isnull", false);
			activity.startActivity(i);
			// 日志
			activity.errorLogger.setResultDescription("成功");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			activity.finish();
			// 页面切换动画
			UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_RIGHT);

		} else {
			activity.errorLogger.setRemark("输入的验证码有误");
			activity.errorLogger.setResultDescription("失败");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			UIHelper.showAlertDialog(activity.context, "提示", "您输入的验证码有误");
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		activity.errorLogger.setRemark(errorMsg);
		activity.errorLogger.setResultDescription("失败");
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		// The tip is the text after the first ']': for "[1002]Code expired" it is "Code expired".
		// With no ']', indexOf gives -1, so the start is 0 and the whole message is kept.
		String showErrorTip = errorMsg.substring(errorMsg.indexOf(']') + 1,
				errorMsg.length());
		// An empty tip, as from "[1002]", shows no dialog, but the failure has still been logged
		// above.
		if (showErrorTip.length() > 0)
			UIHelper.showAlertDialog(activity.context, "提示", errorMsg.substring(errorMsg.indexOf(']') + 1, errorMsg.length()));
	}
}
