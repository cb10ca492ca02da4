/*
 * Replaces the controller's cachedItems with the response and passes them to the header view when
 * one exists. Failure ends the refresh indicator and shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DynamicListReplaceCallback implements ResultCallback<DynamicListWrapper>
{
	final CircleDynamicController owner;

	DynamicListReplaceCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(DynamicListWrapper data)
	{
		// Clearing comes first, so a null or empty response still empties the cache and the header
		// then shows no dynamics.
		owner.cachedItems.clear();

		if (data != null && data.getResponse() != null
				&& data.getResponse().size() > 0)
		{
			owner.cachedItems.addAll(data.getResponse());
		}

		if (owner.headerView != null)
		{
			owner.headerView.showDynamics(owner.cachedItems);
		}
	}

	@Override
	public void onFailure(String error)
	{
		owner.listView.onRefreshComplete();
		ToastUtils.show(owner.activity, error);
	}
}
