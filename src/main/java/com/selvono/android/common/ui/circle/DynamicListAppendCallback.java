/*
 * Passes a dynamic list response straight to CircleDynamicController.applyDynamicList. Only the
 * failure path ends the pull-to-refresh indicator in this class; on success onRefreshComplete is
 * not called here.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Display a dynamic list.
 *
 */
class DynamicListAppendCallback implements ResultCallback<DynamicListWrapper>
{
	final CircleDynamicController owner;

	DynamicListAppendCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(DynamicListWrapper data)
	{
		owner.applyDynamicList(data);
	}

	@Override
	public void onFailure(String error)
	{
		owner.listView.onRefreshComplete();
		ToastUtils.show(owner.activity, error);
	}
}
