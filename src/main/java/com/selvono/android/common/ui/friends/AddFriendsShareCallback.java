/*
 * When the share content arrives, the callback stores it on the add-friends activity and records
 * the step and download URL in the activity's error logger. It then hands the content straight to
 * ShareHelper.shareContent, and a failure only shows the server message as a toast.
 */
package com.selvono.android.common.ui.friends;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.ToastUtils;

class AddFriendsShareCallback implements ResultCallback<ShareContentWrapper> {
	
	final AddFriendsActivity activity;
	
	AddFriendsShareCallback(AddFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShareContentWrapper wrap) {

		// A null wrapper or response ends the call silently, with no toast and no share.
		if (wrap != null && wrap.getResponse() != null) {

			activity.shareContent = wrap.getResponse();

			activity.errorLogger.setStep("添加微信好友");
			activity.errorLogger.setRequestParameter(" DownloadUrl： " + activity.shareContent.getDownloadUrl());

			ShareHelper.shareContent(activity.context, activity.shareContent, 4, activity.errorLogger, null, "添加微信好友");
		}

	}

	@Override
	public void onFailure(String msg) {
		ToastUtils.show(activity.context, msg);
	}

}
