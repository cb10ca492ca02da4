/*
 * Result sink for the device-info upload started by SplashTimerCallback; success and failure are
 * both ignored, so the splash flow does not depend on the upload.
 */
package com.selvono.android.common.ui.launch;

import com.selvono.android.common.model.callback.ResultCallback;

/**
 * 处理请求结果的回调，结果被忽略。
 */
class SplashLoadCallback implements ResultCallback<Void> {
	final SplashTimerCallback callback;

	SplashLoadCallback(SplashTimerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void onFailure(String msg) {
	}
}
