/*
 * Click listener that sends DynamicSupportUsersActivity through its normal back handling.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final DynamicSupportUsersActivity activity;
	BackClickListener(DynamicSupportUsersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
