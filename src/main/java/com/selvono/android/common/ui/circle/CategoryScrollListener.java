/*
 * On every scroll callback, writes the reported first visible position into the activity's
 * firstVisiblePosition field, keeping only the latest value. Scroll-state changes are ignored.
 */
package com.selvono.android.common.ui.circle;

import android.widget.AbsListView;

/**
 * Keeps the category list's first visible row, which selectCategory uses to decide which way to
 * scroll.
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {

	final TabCategoryActivity activity;

	CategoryScrollListener(TabCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.firstVisiblePosition = firstVisibleItem;
	}
}
