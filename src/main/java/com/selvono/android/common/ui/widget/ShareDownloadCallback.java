/*
 * Merges server share content with a dynamic's details for sourceType 4. The loading dialog is
 * dismissed on both outcomes. On success the dynamic's content becomes the share text, and the
 * share manager sends a download share with the server's logo and download URL. Failures show a
 * toast.
 */
package com.selvono.android.common.ui.widget;

import android.app.Dialog;
import android.content.Context;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class ShareDownloadCallback implements ResultCallback<ShareContentWrapper> {

	private final Dialog dialog;
	private final ErrorLogger logger;
	private final DynamicDetail dynamicDetail;
	private final int shareType;
	private final Context context;

	ShareDownloadCallback(Dialog dialog, ErrorLogger logger, DynamicDetail dynamicDetail,
			int shareType, Context context) {
		this.dialog = dialog;
		this.logger = logger;
		this.dynamicDetail = dynamicDetail;
		this.shareType = shareType;
		this.context = context;

	}

	@Override
	public void onSuccess(ShareContentWrapper shareContentWrapper) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		// A null wrapper or response only closes the dialog.
		if (shareContentWrapper != null && shareContentWrapper.getResponse() != null) {
			ShareContent shareContent = shareContentWrapper.getResponse();
			logger.setStep("分享");
			logger.setRequestParameter(" DownloadUrl： " + shareContent.getDownloadUrl());
			// This changes the server object, but the send below reads the text from dynamicDetail
			// directly, not from shareContent.
			shareContent.setShareContent(dynamicDetail.getContent());
			// The title defaults to the app name. For the WeChat timeline target (code 8) it
			// becomes the dynamic's content instead, so timeline posts carry the content as title
			// while other targets show the app name.
			String title = context.getString(R.string.app_name);
			if (shareType == ShareHelper.SHARE_TYPE_WECHAT_TIMELINE) {
				title = dynamicDetail.getContent();
			}
			AppContext
					.getInstance()
					.getShareManager()
					.sendDownloadShare(context, shareType, dynamicDetail.getContent(), title,
							shareContent.getLogo(), shareContent.getDownloadUrl(), logger,
							"分享");
		}
	}

	@Override
	public void onFailure(String content) {
		// 隐藏服务请求对话框
		dialog.dismiss();
		ToastUtils.show(context, content);
	}
}
