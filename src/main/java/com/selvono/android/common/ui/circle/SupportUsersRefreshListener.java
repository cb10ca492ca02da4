package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class SupportUsersRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	
	final DynamicSupportUsersActivity activity;
	SupportUsersRefreshListener(DynamicSupportUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// Requests the next page of supporters each time the last item shows.
		activity.circleDataApi.loadSupportUsers(activity, activity.supportUsersCallback, activity.dynamicId);
	}
}
