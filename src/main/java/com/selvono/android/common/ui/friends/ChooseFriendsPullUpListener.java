/*
 * On pull-up, calls loadFriends with 10, page 0 and true, so the load listener ends the refresh
 * animation when done.
 */
package com.selvono.android.common.ui.friends;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class ChooseFriendsPullUpListener implements
		PullToRefreshBase.OnPullRefreshListener {
	final ChooseFriendsListActivity activity;
	
	ChooseFriendsPullUpListener(ChooseFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUp(PullToRefreshBase refreshBase) {
		activity.loadFriends(10, 0, true);
	}
}
