/*
 * Reports the result of an invite-by-phone request in an alert titled 提示 (notice), using the
 * invite screen's context. Success shows a fixed message; failure shows the error text passed to
 * onFailure.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.UIHelper;

class InvitePhoneCallback implements ResultCallback<EntityWrapper>{
	final InvitePhoneClickListener parent;
	InvitePhoneCallback(InvitePhoneClickListener invitePhoneClickListener) {
		parent = invitePhoneClickListener;
	}

	@Override
	public void onSuccess(EntityWrapper entities) {
		UIHelper.showAlertDialog(parent.activity.context, "提示",
				"成功发送邀请");
	}

	@Override
	public void onFailure(String error) {
		UIHelper.showAlertDialog(parent.activity.context, "提示", error);
	}
}
