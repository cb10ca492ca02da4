/*
 * Reacts to a result handed back to the main activity. When the returned intent carries a true
 * needReflesh extra, the circle list fragment is reloaded; otherwise nothing happens.
 */
package com.selvono.android.common.ui;

import android.content.Intent;

import com.selvono.android.common.ui.base.BaseActivity;

class MainActivityResultCallback implements BaseActivity.ActivityResultCallback {
	
	final MainActivity mainActivity;
	
	MainActivityResultCallback(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void onResult(Intent data) {
		// A missing extra reads as false, so a result without it leaves the list untouched.
		if (data.getBooleanExtra("needReflesh", false)) {
			mainActivity.circleListFragment.refresh();
		}
	}
}
