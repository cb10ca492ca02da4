/*
 * Fills the profile form from a fetched user. The icon becomes portraitPath, which the title-bar
 * button later sends as the icon URL, and is displayed in portraitView; the nickname goes into the
 * name field. Both paths close the loading dialog.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.User;
import com.selvono.android.common.utils.ToastUtils;

/**
 * 获取用户信息的回调，失败时提示错误信息
 */
class PortraitUserInfoCallback implements ResultCallback<User> {
	final ChangeUserPortraitActivity activity;
	PortraitUserInfoCallback(ChangeUserPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		activity.loadingDialog.dismiss();
		activity.portraitPath = user.getUserIcon();
		activity.displayPortrait(user.getUserIcon(),
				activity.portraitView);
		activity.userNameInput.setText(user.getNickName());
	}

	@Override
	public void onFailure(String errorMsg) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, errorMsg);
	}
}
