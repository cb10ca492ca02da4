/*
 * Callback for a circle detail request. It applies the detail to CircleDynamicController without
 * the refresh flag and only then starts loadMore, so the dynamics load waits for the detail. On
 * failure it shows a toast and no dynamics load follows.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Display a circle detail, then load dynamic.
 *
 */
class CircleDetailCallback implements ResultCallback<CircleDetailWrapper>
{
	final CircleDynamicController owner;

	CircleDetailCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(CircleDetailWrapper data)
	{
		owner.applyCircleDetail(data, false);
		owner.loadMore();
	}

	@Override
	public void onFailure(String error)
	{
		ToastUtils.show(owner.activity, error);
	}
}
