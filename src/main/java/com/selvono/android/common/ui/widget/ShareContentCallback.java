/*
 * Handles loaded share content when sourceType 1 shares straight to a platform. After the loading
 * dialog closes, a non-null response is logged and passed to ShareHelper.shareContent. The default
 * text is null there, so the server's own share text is used. Failures show a toast.
 */
package com.selvono.android.common.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.utils.ToastUtils;

class ShareContentCallback implements ResultCallback<ShareContentWrapper> {

	private final Dialog dialog;
	private final ErrorLogger logger;
	private final Context context;
	private final int shareType;

	ShareContentCallback(Dialog dialog, ErrorLogger logger, Context context, int shareType) {
		this.dialog = dialog;
		this.logger = logger;
		this.context = context;
		this.shareType = shareType;

	}

	@Override
	public void onSuccess(ShareContentWrapper shareContentWrapper) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		// A null wrapper or response ends after the dialog closes, without any message.
		if (shareContentWrapper != null && shareContentWrapper.getResponse() != null) {
			ShareContent shareContent = shareContentWrapper.getResponse();
			logger.setStep("分享");
			logger.setRequestParameter(" DownloadUrl： " + shareContent.getDownloadUrl());
			ShareHelper.shareContent(context, shareContent, shareType, logger, null, "分享");
		}
	}

	@Override
	public void onFailure(String content) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		ToastUtils.show(context, content);
	}
}
