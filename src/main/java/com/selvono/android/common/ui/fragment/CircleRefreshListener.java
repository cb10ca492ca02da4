/*
 * Turns a pull-to-refresh gesture on the circle list into a new circle main-page load for the
 * fragment's current cityId, with the outcome going to the fragment's circleCallback.
 */
package com.selvono.android.common.ui.fragment;

import android.widget.ListView;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

	class CircleRefreshListener implements  PullToRefreshBase.OnRefreshListener<ListView> {
		
		final FragmentCircleListActivity activity;
		
		CircleRefreshListener(FragmentCircleListActivity activity){
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.circleLoader.loadCircleMain(activity.getActivity(), activity.circleCallback, activity.cityId);
		}

	}
