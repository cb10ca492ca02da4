/*
 * Handles taps on the main activity's popup menu by position: 0 opens group creation, 1 opens the
 * capture screen and 2 opens group member selection. The first two need a login; when logged out,
 * a login flow is started instead, and its callback carries the action on. Before branching, the
 * tapped position goes into pendingRequest and the current login into loginInfo.
 */
package com.selvono.android.common.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.communicate.CaptureActivity;
import com.selvono.android.common.ui.communicate.GroupMemberSelectActivity;
import com.selvono.android.common.ui.group.GroupAddActivity;
import com.selvono.android.common.ui.launch.LoginActivity;

class MainItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity mainActivity;

	MainItemClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mainActivity.popupMenu.dismiss();
		// MainItemLoginCallback switches on this field after a login, where 0 leads to group
		// creation.
		mainActivity.pendingRequest = position;
		mainActivity.loginInfo = AppContext.getInstance().getAccountManager().getLogin();
		// Positions other than 0, 1 and 2 only dismiss the menu and update the two fields.
		switch (position) {
		case 0:
			// Position 0 decides on the stored login record being null, while position 1 asks
			// isLoggedIn instead.
			if (mainActivity.loginInfo == null) {
				mainActivity.showLoginThenSearch();
				break;
			}

			mainActivity.startActivity(new Intent(mainActivity, GroupAddActivity.class));
			break;
		case 1:
			if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
				mainActivity.startActivity(new Intent(mainActivity, CaptureActivity.class));
				break;
			}
			// The callback opens the capture screen after a successful login.
			LoginActivity.startWithListener(mainActivity, true, new CaptureLoginCallback(this));
			break;
		case 2:
			GroupMemberSelectActivity.start(mainActivity);
			break;
		}
	}
}
