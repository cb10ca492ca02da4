/*
 * Resumes the action left pending on the main activity after a login: pendingRequest 100 opens the
 * search screen, 0 opens group creation, and any other value does nothing.
 */
package com.selvono.android.common.ui;

import android.content.Intent;

import com.selvono.android.common.ui.base.map.SearchActivity;
import com.selvono.android.common.ui.group.GroupAddActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

class MainItemLoginCallback implements LoginActivity.LoginCallback {

	final MainActivity mainActivity;

	MainItemLoginCallback(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onLoggedIn() {
		// This is the field MainItemClickListener sets to the tapped menu position.
		switch (mainActivity.pendingRequest) {
		case 100:
			mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
			break;
		case 0:
			mainActivity.startActivity(new Intent(mainActivity, GroupAddActivity.class));
			break;
		}
	}
}
