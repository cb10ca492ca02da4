/*
 * Pull-to-refresh handler for the circle dynamic list. Outside group mode it reloads the circle
 * detail, passing both the detail callback and the refresh callback. In group mode it asks the
 * request service for group info for the current circleId instead.
 */
package com.selvono.android.common.ui.circle;

import android.widget.ListView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class CircleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final CircleDynamicController owner;

	CircleRefreshListener(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		if (!owner.groupMode)
		{
			// When both the circle id and the city id are zero, nothing is requested.
			if (owner.circleId != 0 || owner.cityId != 0)
			{
				// With circleMode 1 the circle id is reset to 0 on the controller itself, so this
				// and later detail requests go by city id alone.
				if (AppConfig.circleMode == 1)
				{
					owner.circleId = 0;
				}

				owner.dataService.loadCircleDetail(
						owner.activity,
						owner.circleDetailCallback,
						owner.circleId,
						owner.cityId, owner.circleDetailRefreshCallback);
			}
		}
		else
		{
			AppContext.getInstance()
					.getDynamicPostRequest()
					.getGroupInfo(owner.activity, owner.groupCallback, owner.circleId);
		}
	}
}
