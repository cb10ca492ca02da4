/*
 * Supplies the ListView to the pull-to-refresh layout and installs its own scroll listener on it.
 * That listener tracks whether the last row is in view and calls onLastItemVisible when scrolling
 * comes to rest there. The screen's scroll listener is stored and called after that work, since
 * the ListView holds only one. isReadyForPull tells the base class when the list is at its very
 * top.
 */
package com.selvono.android.common.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh. It gives the end signal when a scroll comes to rest with the
 * last item in view, and passes the list's own calls (adapter, item clicks, scrolling, empty view) on to
 * the ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private AbsListView.OnScrollListener scrollListener;
	private boolean lastItemShown;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// The pull header stands first in the list, so item clicks count rows from 1.
		listView.addHeaderView(new View(context), null, false);
		// This takes the list's only scroll listener slot, so setOnScrollListener below stores the
		// caller's listener for forwarding instead of replacing this one.
		listView.setOnScrollListener(new EndScrollListener());
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at the top, so it can always be pulled.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// At the top means position 0 is the first row on screen and its top edge is not above the
		// top padding.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	private class EndScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires on every scroll that settles with the last row shown, so repeated flings at
			// the bottom fire it again and listeners must allow for repeats.
			if (scrollState == SCROLL_STATE_IDLE && lastItemShown) {
				onLastItemVisible();
			}
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// Counts include the header row: with 20 items the total is 21, and first 15 with 6
			// visible gives 21 >= 21, so the last row is shown.
			lastItemShown = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
