/*
 * Click listener that finishes the choose-friends activity when its bound view is tapped, closing
 * the screen.
 */
package com.selvono.android.common.ui.friends;

import android.view.View;

class ChooseFriendsCloseListener implements View.OnClickListener {
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsCloseListener(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		activity.finish();
	}
}
