package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.circle.adapter.DynamicListAdapter;

class CircleActionListener implements DynamicListAdapter.Callback
{

	final CircleDynamicController owner;

	CircleActionListener(CircleDynamicController controller)
	{
		owner = controller;
	}

	@Override
	public void onChanged()
	{
		// Asks again for the top dynamics of the current circle once the list has changed.
		owner.dataService.loadTopDynamics(owner.activity,
				owner.topDynamicCallback, owner.circleId,
				0);
	}
}
