package com.selvono.android.common.ui;

import com.selvono.android.common.ui.launch.LoginActivity;

class MainPageLoginCallback implements LoginActivity.LoginCallback {

	final MainPageChangeListener listener;

	MainPageLoginCallback(MainPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoggedIn() {
		// The messageLoaded flag keeps the message fragment from loading twice after repeated
		// logins.
		if (!listener.mainActivity.messageLoaded) {
			listener.mainActivity.messageLoaded = true;
			listener.mainActivity.messageFragment.load();
		}

		listener.mainActivity.groupFragment.refresh();
	}
}
