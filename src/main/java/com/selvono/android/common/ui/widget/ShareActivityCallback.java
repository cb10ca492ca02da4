/*
 * Handles loaded share content for options that open ShareActivity rather than sending a share
 * directly. The loading dialog is dismissed on both outcomes. On success the server content, the
 * logger and both type codes go into an Intent extras Bundle, and ShareActivity is started. On
 * failure the message is shown as a toast.
 */
package com.selvono.android.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.ui.ShareActivity;
import com.selvono.android.common.utils.ToastUtils;

class ShareActivityCallback implements ResultCallback<ShareContentWrapper> {

	private final Dialog dialog;
	private final ErrorLogger logger;
	private final Context context;
	/**
	 * type holds the share source code and shareType the target platform code; handleShareResult
	 * passes sourceType and the platform in that order.
	 */
	private final int type;
	private final int shareType;

	ShareActivityCallback(Dialog dialog, ErrorLogger logger, Context context, int type, int shareType) {
		this.dialog = dialog;
		this.logger = logger;
		this.context = context;
		this.type = type;
		this.shareType = shareType;

	}

	@Override
	public void onSuccess(ShareContentWrapper shareContentWrapper) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		// A null wrapper or null response closes the dialog and nothing else happens, with no
		// message shown.
		if (shareContentWrapper != null && shareContentWrapper.getResponse() != null) {
			ShareContent shareContent = shareContentWrapper.getResponse();
			logger.setStep("分享");
			logger.setRequestParameter(" DownloadUrl： " + shareContent.getDownloadUrl());
			Intent intent = new Intent(context, ShareActivity.class);
			Bundle data = new Bundle();
			// ShareActivity reads these extras under the keys type, shareContent, errorlogger and
			// shareType, so changing a key here must be matched there.
			data.putInt("type", type);
			data.putSerializable("shareContent", shareContent);
			data.putSerializable("errorlogger", logger);
			data.putInt("shareType", shareType);
			intent.putExtras(data);
			context.startActivity(intent);
		}
	}

	@Override
	public void onFailure(String content) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		ToastUtils.show(context, content);
	}
}
