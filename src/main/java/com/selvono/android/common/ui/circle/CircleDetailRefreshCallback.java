/*
 * Refresh counterpart of CircleDetailCallback. It applies the circle detail with the refresh flag
 * set to true and then calls refresh() on the controller, so the dynamics reload only after the
 * new detail is in place. A failure only shows the error as a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Display a circle detail, then refresh dynamic.
 *
 */
class CircleDetailRefreshCallback implements ResultCallback<CircleDetailWrapper>
{
	final CircleDynamicController owner;

	CircleDetailRefreshCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(CircleDetailWrapper data)
	{
		owner.applyCircleDetail(data, true);
		owner.refresh();
	}

	@Override
	public void onFailure(String error)
	{
		ToastUtils.show(owner.activity, error);
	}
}
