/*
 * Handles the server reply to an account-binding request on a BindActivity. A zero status sets
 * result code 3001, flags the current user as bound and shows a success dialog whose button
 * finishes the activity. Any other status, or a failed request, only shows a message.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class BindAccountCallback implements ResultCallback<EntityWrapper> {
	final BindActivity activity;
	BindAccountCallback(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(EntityWrapper ewrapper) {
		if (ewrapper.getMeta().getStatus() == 0) {
			activity.setResult(3001);
			// 用于标识用户已经绑定过
			AppContext.getInstance().getAccountManager().getCurrentUser()
					.setEsfUserId(1);
			UIHelper.showOkDialog(activity.context,
					"恭喜", "账号绑定成功,您将获得2000积分,请查收", new BindSuccessClickListener(this));

		} else {
			UIHelper.showAlertDialog(activity.context,
					"提示", "账号绑定失败,请重试");
		}
	}

	@Override
	public void onFailure(String msg) {
		ToastUtils.show(activity.context,
				msg);
	}
}
