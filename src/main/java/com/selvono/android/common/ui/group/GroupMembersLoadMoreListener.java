/*
 * Fires when the last row of the member list becomes visible and requests the next members, with
 * the reply going to loadMoreCallback.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class GroupMembersLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final GroupMembersActivity activity;
	GroupMembersLoadMoreListener(GroupMembersActivity groupMembersActivity) {
		activity = groupMembersActivity;
	}

	/**
	 * Shows loading, then requests more members for the activity's groupId and status. Results go
	 * to loadMoreCallback.
	 */
	@Override
	public void onLastItemVisible() {
		// The loading state is shown before the request, so the callback's onLoadComplete always
		// has a state to end.
		activity.listHelper.showLoading();
		AppContext.getInstance().getDynamicPostRequest().loadMoreGroupMembers(activity, activity.loadMoreCallback, activity.groupId, activity.status);
	}

}
