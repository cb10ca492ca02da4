/*
 * Applies a dynamic list response, ends the refresh indicator, then reads the user's preload
 * setting into preLoaded and calls loadPreload when it is on. Preloading therefore only follows a
 * successful load, never a failed one.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Display a dynamic list, then preload dynamic if enabled.
 *
 */
class DynamicListPreloadCallback implements ResultCallback<DynamicListWrapper>
{
	final CircleDynamicController owner;

	DynamicListPreloadCallback(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onSuccess(DynamicListWrapper data)
	{
		owner.applyDynamicList(data);
		owner.listView.onRefreshComplete();
		// The setting is read again on every success, so a change the user makes takes effect at
		// the next load.
		owner.preLoaded = UserSettingStore.getInstance().loadSetting()
				.isIsPreLoad();

		if (owner.preLoaded)
		{
			owner.loadPreload();
		}
	}

	@Override
	public void onFailure(String error)
	{
		owner.listView.onRefreshComplete();
		ToastUtils.show(owner.activity, error);
	}
}
