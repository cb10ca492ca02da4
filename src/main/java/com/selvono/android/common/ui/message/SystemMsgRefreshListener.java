/*
 * Pull-to-refresh listener for SystemMsgActivity that puts the list into its refreshing state and
 * then starts a server fetch through fetchFromServer.
 */
package com.selvono.android.common.ui.message;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class SystemMsgRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SystemMsgActivity activity;

	SystemMsgRefreshListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.listView.setRefreshing();
		activity.fetchFromServer();
	}
}
