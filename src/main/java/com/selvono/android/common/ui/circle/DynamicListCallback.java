/*
 * Appends a page of dynamics to the controller's dynamicItems, then ends the refresh indicator and
 * notifies the adapter. A null or empty response adds nothing but still finishes the refresh.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Add items to dynamicItems list.
 *
 */
class DynamicListCallback implements ResultCallback<DynamicListWrapper>
{
	final CircleDynamicController owner;

	DynamicListCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(DynamicListWrapper data)
	{
		if (data != null && data.getResponse() != null
				&& data.getResponse().size() > 0)
		{
			owner.dynamicItems.addAll(data.getResponse());
		}

		// The finished state shows only when the whole list is still empty after the append, for
		// example a first page with zero items; an empty later page leaves the existing items
		// shown.
		if (owner.dynamicItems.size() == 0)
		{
			owner.loadingHelper.showFinished();
		}

		owner.listView.onRefreshComplete();
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String error)
	{
		owner.listView.onRefreshComplete();
		ToastUtils.show(owner.activity, error);
	}
}
