/*
 * Appends the next page of circles to the second list of TabCategoryActivity, followed by default
 * filler items computed from the page size. Loading and refresh states end on success and on
 * failure.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class MoreCirclesCallback implements ResultCallback<List<AddCircleEntity>> {

	final TabCategoryActivity activity;
	MoreCirclesCallback(TabCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<AddCircleEntity> dataList) {
		// A null or empty page leaves the list and its adapter untouched.
		if (dataList != null && dataList.size() > 0) {
			activity.subCategories.addAll(dataList);
			activity.subCategories.addAll(activity.createDefaultItems(dataList.size()));
			activity.subCategoryAdapter.notifyDataSetChanged();
		}
		activity.listTwoController.finishLoading();
		activity.pullListTwo.onRefreshComplete();
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.show(activity, error);
		activity.listTwoController.finishLoading();
		activity.pullListTwo.onRefreshComplete();
	}

}
