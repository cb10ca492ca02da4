package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class SupportUsersRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	
	final DynamicSupportUsersActivity activity;
	SupportUsersRefreshListener(DynamicSupportUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// Requests page pageNumber each time the last item shows. This listener never changes
		// pageNumber.
		activity.dataApi.loadSupportUsers(activity, activity.pageNumber, activity.dynamicId);
	}
}
