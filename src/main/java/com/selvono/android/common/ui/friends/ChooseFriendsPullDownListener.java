/*
 * On pull-down, calls the activity's loadFriends with 10, the current pageNum and false, but only
 * while hasMore is still false.
 */
package com.selvono.android.common.ui.friends;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class ChooseFriendsPullDownListener implements
		PullToRefreshBase.OnPullDownListener {
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsPullDownListener(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown() {
		if (!activity.hasMore) {
			activity.loadFriends(10, activity.pageNum, false);
		}
	}
}
