/*
 * On a pull-to-refresh of the category list, asks TabCategoryActivity to fetch the categories
 * again, passing false.
 */
package com.selvono.android.common.ui.circle;

import android.widget.ListView;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class CategoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final TabCategoryActivity activity;
	CategoryRefreshListener(TabCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.fetchCategories(false);
	}

}
