/*
 * Opens the capture screen once a login finishes, for the popup menu path where capture was tapped
 * while logged out. It reaches the main activity through the click listener that created it.
 */
package com.selvono.android.common.ui;

import android.content.Intent;

import com.selvono.android.common.ui.communicate.CaptureActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

class CaptureLoginCallback implements LoginActivity.LoginCallback {

	final MainItemClickListener listener;
	
	CaptureLoginCallback(MainItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoggedIn() {
		listener.mainActivity.startActivity(new Intent(listener.mainActivity, CaptureActivity.class));
	}
}
