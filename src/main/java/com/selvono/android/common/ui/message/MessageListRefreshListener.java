/*
 * Listener attached to the message list whose last-item-visible handler is empty, so reaching the
 * end of the list loads nothing more.
 */
package com.selvono.android.common.ui.message;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class MessageListRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final MessageListActivity activity;

	MessageListRefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {

	}
}
