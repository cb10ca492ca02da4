/*
 * Shows the outcome of an invitation sent from AddMemberByPhone, using that screen's context. The
 * alert is titled 提示 (notice) and shows either a fixed success message or the error text passed to
 * onFailure.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.UIHelper;

class InviteSendCallback implements ResultCallback<EntityWrapper> {
	final AddMemberByPhone addMemberByPhone;

	InviteSendCallback(AddMemberByPhone addMemberByPhone) {
		this.addMemberByPhone = addMemberByPhone;
	}

	@Override
	public void onSuccess(EntityWrapper entities) {
		UIHelper.showAlertDialog(addMemberByPhone.context, "提示", "成功发送邀请");
	}

	@Override
	public void onFailure(String error) {
		UIHelper.showAlertDialog(addMemberByPhone.context, "提示", error);
	}
}
