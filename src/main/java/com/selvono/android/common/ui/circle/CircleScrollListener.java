/*
 * Watches the dynamic list's scroll state and hides the adapter's input footer when a touch scroll
 * begins. onScroll does nothing.
 */
package com.selvono.android.common.ui.circle;

import android.widget.AbsListView;

/**
 * Closes the comment input footer when the user starts dragging the dynamic list.
 */
class CircleScrollListener implements AbsListView.OnScrollListener {

	final CircleDynamicController owner;

	CircleScrollListener(CircleDynamicController owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a drag by the user closes it; the scroll that ListScroller starts after opening the
		// footer does not.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && owner.adapter != null
				&& owner.adapter.getInputFooter() != null) {
			// The null checks above cover an adapter not yet set and a footer not yet created.
			owner.adapter.getInputFooter().hide();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
