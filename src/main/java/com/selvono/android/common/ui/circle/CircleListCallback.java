/*
 * Fills the first list of TabCategoryActivity from a loaded circle list. The categories are
 * replaced and padded with blank items, then bound to a new adapter on first load, or refreshed
 * and reselected by circle id on later loads. The pull-to-refresh state ends on success and on
 * failure.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.ui.circle.adapter.CategoryAdapter;

import java.util.List;

class CircleListCallback implements ResultCallback<List<AddCircleEntity>> {
	final TabCategoryActivity activity;
	CircleListCallback(TabCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<AddCircleEntity> entityWrapper) {
		if (entityWrapper != null) {
			activity.categories.clear();
			activity.categories.addAll(entityWrapper);
			// createBlankItems works out the padding from the number of real items, which stay in
			// front.
			activity.categories.addAll(activity.createBlankItems(entityWrapper.size()));
			if (activity.categoryAdapter == null) {
				activity.categoryAdapter = new CategoryAdapter(activity.getApplicationContext(),
						activity.categories);
				if (activity.categories.size() > 0) {
					// The adapter's text length comes from the name of the first item.
					activity.categoryAdapter.setTextLength(activity.categories.get(0).getCircleName().length());
				}
				activity.listOne.setAdapter(activity.categoryAdapter);
			}
			else {
				activity.categoryAdapter.notifyDataSetChanged();
				activity.selectCircleById();
			}
		}
		// Runs even when the reply list is null.
		activity.pullListOne.onRefreshComplete();
	}

	@Override
	public void onFailure(String error) {
		activity.pullListOne.onRefreshComplete();
	}

}
