/*
 * Passed to the login screen when share is tapped while logged out; onLoggedIn runs no code.
 */
package com.selvono.android.common.ui.album;

import com.selvono.android.common.ui.launch.LoginActivity;

class LoginCallback implements LoginActivity.LoginCallback {
	final ShareMenuClickListener shareListener;
	
	LoginCallback(ShareMenuClickListener listener) {
		shareListener = listener;
	}

	@Override
	public void onLoggedIn() {
	}

}
