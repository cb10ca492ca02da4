/*
 * Turns message codes from the friend loader into list updates on the activity: 0 ends a
 * pull-to-refresh, 2 hides the list helper's loading view, and 3 redraws the list only while
 * sinaValid is set.
 */
package com.selvono.android.common.ui.friends;

import android.os.Handler;
import android.os.Message;

class ChooseFriendsHandler extends Handler {
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsHandler(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.friendsList.onRefreshComplete();

		} else if (msg.what == 2) {
			activity.listHelper.hideLoading();
		} else if (msg.what == 3 && activity.sinaValid) {
			System.out.println("adapter:" + activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
