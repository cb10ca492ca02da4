package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class GroupMembersRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final GroupMembersActivity activity;
	GroupMembersRefreshListener(GroupMembersActivity groupMembersActivity) {
		activity = groupMembersActivity;
	}

	/**
	 * Shows loading, then requests more members for the activity's groupId and status. Results go
	 * to refreshCallback.
	 */
	@Override
	public void onLastItemVisible() {
		activity.listHelper.showLoading();
		AppContext.getInstance().getDynamicPostRequest().loadMoreGroupMembers(activity, activity.refreshCallback, activity.groupId, activity.status);
	}

}
