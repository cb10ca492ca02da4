package com.selvono.android.common.ui.friends;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

/**
	 * 好友验证回调
	 *
	 */
	class FriendApplyCallback implements ResultCallback<Void>
	{
		final FriendApplyActivity activity;

		FriendApplyCallback(FriendApplyActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Success dismisses the dialog and closes the screen. Failure dismisses the dialog, shows
		 * the message and leaves the screen open.
		 */
		@Override
		public void onSuccess(Void t)
		{
			activity.dialog.dismiss();
			ToastUtils.show(activity, "发送请求成功，请等待对方验证！");
			activity.finish();
		}

		@Override
		public void onFailure(String errorMessage)
		{
			activity.dialog.dismiss();
			ToastUtils.show(activity, errorMessage);
		}

	}
