package com.selvono.android.common.ui;

import com.selvono.android.common.ui.launch.LoginActivity;

class MainPageLoginCallback implements LoginActivity.LoginCallback {

	final MainPageChangeListener listener;

	MainPageLoginCallback(MainPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoggedIn() {
		// The fragment's loaded flag keeps it from loading twice after repeated logins.
		if (!listener.mainActivity.messageFragment.isLoaded()) {
			listener.mainActivity.messageFragment.load();
		}

		listener.mainActivity.groupFragment.refresh();
	}
}
