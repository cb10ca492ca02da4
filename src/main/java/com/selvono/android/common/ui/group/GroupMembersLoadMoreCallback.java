/*
 * Ends each load-more request of GroupMembersActivity. listHelper leaves its loading state on both
 * outcomes, and a success with data appends to activity.members.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Answers the requests started by GroupMembersLoadMoreListener, which passes the activity's
 * loadMoreCallback.
 */
class GroupMembersLoadMoreCallback implements
ResultCallback<GroupUserListWrapper> {
	
	final GroupMembersActivity activity;
	
	GroupMembersLoadMoreCallback(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GroupUserListWrapper result) {

		activity.listHelper.onLoadComplete();

		// onLoadComplete runs before the null check, so the loading state ends even when the
		// result is empty.
		if (result == null || result.getResponse() == null) {
			return;
		}
		// Appends rather than replaces, so each successful load adds to the members already shown.
		activity.members.addAll(result.getResponse());
		// A null result or response returns before this, so nothing is redrawn then; a non-null
		// empty list still redraws.
		activity.memberAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String error) {
		// A failure ends the loading state and shows the error text.
		activity.listHelper.onLoadComplete();
		// The toast uses activity.context rather than the activity itself.
		ToastUtils.showToast(activity.context, error);
	}
	
}
