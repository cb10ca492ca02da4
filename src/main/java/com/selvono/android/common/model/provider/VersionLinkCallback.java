/*
 * Takes a link from an asynchronous request and uses it to share content through ShareManager. On
 * success, the link becomes the URL passed to shareWithImage, with the title, text, image and
 * remark fixed at construction, and the optional listener then gets a null result. On failure, the
 * message is shown as a toast and recorded in the error logger with result 0, and the logger then
 * submits itself.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.ToastUtils;

class VersionLinkCallback implements ResultCallback {
	final ShareManager provider;
	private final Context context;
	private final int type;
	private final String shareTitle;
	private final String shareText;
	private final String remark;
	private final BaseActivity.ActivityResultCallback listener;
	private final ErrorLogger logger;
	private final String shareImage;

	VersionLinkCallback(ShareManager provider, Context context, int type, String shareTitle, String shareText, String shareImage, String remark,
			BaseActivity.ActivityResultCallback listener, ErrorLogger logger) {
		this.provider = provider;
		this.context = context;
		this.type = type;
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		this.shareImage = shareImage;
		this.remark = remark;
		this.listener = listener;
		this.logger = logger;
	}

	@Override
	public void onSuccess(Object result) {
		// The result must be a String; any other type throws ClassCastException here.
		onLinkReceived((String) result);
	}

	public void onLinkReceived(String url) {
		provider.shareWithImage(context, type, shareTitle, shareText, url, shareImage, null, null, remark);
		// The listener is optional; it is told only after the share call returns.
		if (listener != null)
			listener.onResult(null);
	}

	@Override
	public void onFailure(String result) {
		ToastUtils.show(context, result);
		logger.setRequestResult(0);
		logger.setResultDescription(result);
		logger.setRemark("获取M版链接失败");
		logger.SetErrorLoggershare(logger);
	}
}
