/*
 * Keeps a non-empty response as a new preloadedItems list. A null or empty response shows the
 * finished state instead and leaves preloadedItems unchanged. Failure ends the refresh indicator
 * and shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Reset preloadedItems list.
 *
 */
class DynamicListResetCallback implements ResultCallback<DynamicListWrapper>
{
	final CircleDynamicController owner;

	DynamicListResetCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(DynamicListWrapper data)
	{
		if (data != null && data.getResponse() != null
				&& data.getResponse().size() > 0)
		{
			// A new list is assigned rather than clearing the old one, so code still holding the
			// previous list keeps its contents.
			owner.preloadedItems = new ArrayList<>();
			owner.preloadedItems.addAll(data.getResponse());
		}
		else
		{
			owner.loadingHelper.showFinished();
		}
	}

	@Override
	public void onFailure(String error)
	{
		owner.listView.onRefreshComplete();
		ToastUtils.show(owner.activity, error);
	}
}
