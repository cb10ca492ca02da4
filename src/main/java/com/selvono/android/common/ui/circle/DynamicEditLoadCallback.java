/*
 * Records through setDetailLoaded whether a dynamic detail came back for the edit screen. It
 * displays the detail and closes the loading dialog only when the network is unavailable at the
 * moment the response is handled.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.utils.ToastUtils;

class DynamicEditLoadCallback implements ResultCallback<DynamicDetailWapper>
{
	final CirCleDynamicEditActivity activity;

	DynamicEditLoadCallback(CirCleDynamicEditActivity controller)
	{
		activity = controller;
	}

	@Override
	public void onSuccess(DynamicDetailWapper data)
	{
		if (data != null && data.getResponse() != null)
		{
			activity.setDetailLoaded(true);
			// While online, this callback neither shows the detail nor dismisses the loading
			// dialog.
			if (!NetworkUtils.isNetworkAvailable(activity))
			{
				activity.showDetail(data);
				activity.loadingDialog.dismiss();
			}
		}
		else
		{
			activity.setDetailLoaded(false);
		}
	}

	@Override
	public void onFailure(String error)
	{
		// Unlike DynamicEditCallback, failure here leaves the loading dialog open.
		activity.showLoadError(true);
		ToastUtils.show(activity, error);
	}
}
