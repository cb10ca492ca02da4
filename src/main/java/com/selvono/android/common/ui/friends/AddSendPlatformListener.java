/*
 * Receives the outcome of a ShareSDK platform action for the add-send screen: a completed action
 * finishes the activity, while errors and cancellations are ignored and leave the screen open.
 */
package com.selvono.android.common.ui.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AddSendPlatformListener implements PlatformActionListener {
	
	final AddSendActivity activity;
	
	AddSendPlatformListener(AddSendActivity activity) {
		this.activity = activity;
	}

	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		activity.finish();
	}

	public void onCancel(Platform arg0, int arg1) {

	}
}
