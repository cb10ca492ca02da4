/*
 * Handles the reply to a captcha check on the forgot-password path. A non-null response marks the
 * user logged in over the EventBus, sets the "isnull" preference to false, opens SetPswActivity in
 * "forgetpsw" style and finishes. A null response or a failure keeps the user on the screen with
 * an error.
 */
package com.selvono.android.common.ui.launch;

import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class CaptchaVerifyCallback implements ResultCallback<LoginWrapper> {
	final MatchingCaptchaActivity activity;
	CaptchaVerifyCallback(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper r) {
		activity.loadingDialog.dismiss();
		// A reply with no response body is treated as a wrong code, not as a transport error, and
		// is logged with that remark.
		if (r.getResponse() != null) {
			activity.flagMap.put("login", true);
			EventBus.getDefault().post(activity.flagMap);
			// 验证成功跳转到设置密码
			Intent intent = new Intent(activity, SetPswActivity.class);
			intent.putExtra("style", "forgetpsw");

			PrefsManager.getInstance().getSharePrefs().put("isnull", false);
			activity.startActivity(intent);
			activity.errorLogger.setResultDescription("成功");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			activity.finish();
			UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_RIGHT);
		} else {
			activity.errorLogger.setRemark("输入的验证码有误");
			activity.errorLogger.setResultDescription("失败");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			UIHelper.showAlertDialog(activity.context,
					"提示", "您输入的验证码有误");
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		// Only this exact server text is rewritten into the wrong-code prompt; every other message
		// is shown as given in a toast.
		if (errorMsg.equals("操作失败")) {
			UIHelper.showAlertDialog(activity.context,
					"提示", "您输入的验证码有误,请重新输入");
			return;
		}
		ToastUtils.show(activity.context, errorMsg);
	}
}
