/*
 * Continues into the main activity's startDynamicPost once a login completes.
 */
package com.selvono.android.common.ui;

import com.selvono.android.common.ui.launch.LoginActivity;

class MainLoginCallback implements LoginActivity.LoginCallback {

	final MainActivity mainActivity;

	MainLoginCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onLoggedIn() {
		mainActivity.startDynamicPost();
	}
}
