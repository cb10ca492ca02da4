/*
 * Handles the registration reply for UserInfoPhoneNumberActivity. A non-null response shows
 * success, counts the registration, opens MainActivity and finishes; a null response only closes
 * the loading dialog. Failures show an alert with the text after the first ']'.
 */
package com.selvono.android.common.ui.launch;

import android.content.Intent;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class UserInfoRegisterCallback implements ResultCallback<LoginWrapper> {
	final UserInfoPhoneNumberActivity activity;
	UserInfoRegisterCallback(UserInfoPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginWrapper r) {
		activity.loadingDialog.dismiss();
		if (r.getResponse() != null) {
			ToastUtils.show(activity.context, "注册成功");
			UserInfoPhoneNumberActivity.trackRegister();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		// "[E2]Number taken" shows "Number taken". With no ']', indexOf is -1 and the whole
		// message shows, as it also does in the else branch when nothing follows ']'.
		if (errorMsg.substring(errorMsg.indexOf(']') + 1, errorMsg.length())
				.length() > 0) {
			UIHelper.showAlertDialog(activity.context,
					"提示", errorMsg.substring(errorMsg.indexOf(']') + 1, errorMsg.length()));
		} else {
			UIHelper.showAlertDialog(activity.context, "提示", errorMsg);
		}
	}
}
