/*
 * Runs when the splash timer message arrives: it starts the device-info upload, opens
 * LaunchActivity with its close flag set and finishes the splash screen.
 */
package com.selvono.android.common.ui.launch;

import android.os.Message;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.utils.UIHelper;

/**
 * 在计时器过后执行的操作。
 * 
 */
class SplashTimerCallback implements UIHelper.MessageCallback {
	final SplashActivity activity;

	SplashTimerCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		//提交设备信息
		AppContext.getInstance().getDeviceService().uploadDeviceInfo(null,activity.getApplicationContext(),new SplashLoadCallback(this));
		// The upload is not awaited; navigation happens at once and the upload's result goes to
		// the empty SplashLoadCallback.
		LaunchActivity.launchWithCloseFlag(activity, true);
		activity.finish();
		//关掉该Activity					
	}
}
