/*
 * Dialog button listener for the main activity that calls the static exitApp on any click,
 * ignoring the dialog and button arguments.
 */
package com.selvono.android.common.ui;

import android.content.DialogInterface;

class MainLogoutListener implements DialogInterface.OnClickListener {

	final MainActivity mainActivity;

	MainLogoutListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.exitApp();
	}
}
