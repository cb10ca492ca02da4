/*
 * Handles the loaded detail of a dynamic on the edit screen. When the response carries data it
 * calls onDetailLoaded, then closes the loading dialog and passes the wrapper to showDetail. On
 * failure it closes the dialog, shows the load-error state and toasts the message.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.utils.ToastUtils;

class DynamicEditCallback implements ResultCallback<DynamicDetailWapper>
{
	final CirCleDynamicEditActivity activity;

	DynamicEditCallback(CirCleDynamicEditActivity controller)
	{
		activity = controller;
	}

	@Override
	public void onSuccess(DynamicDetailWapper data)
	{
		if (data != null && data.getResponse() != null)
		{
			activity.onDetailLoaded();
		}

		activity.loadingDialog.dismiss();
		// showDetail receives the wrapper even when its response is empty; only onDetailLoaded
		// depends on the check above.
		activity.showDetail(data);
	}

	@Override
	public void onFailure(String error)
	{
		activity.loadingDialog.dismiss();
		activity.showLoadError(true);
		ToastUtils.show(activity, error);
	}
}
