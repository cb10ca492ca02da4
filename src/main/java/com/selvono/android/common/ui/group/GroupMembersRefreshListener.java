/*
 * Reloads a group's member list when the list is pulled to refresh. The request goes through the
 * app-wide request object with the activity's groupId and status, and its result arrives in the
 * activity's membersCallback.
 */
package com.selvono.android.common.ui.group;

import android.widget.ListView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class GroupMembersRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final GroupMembersActivity activity;
	
	GroupMembersRefreshListener(GroupMembersActivity groupMembersActivity) {
		activity = groupMembersActivity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		AppContext.getInstance().getDynamicPostRequest().loadGroupMembers(activity, activity.membersCallback, activity.groupId, 0, activity.status);
	}
}
