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
	public void onPrepareInput()
	{
		// Asks for the top dynamics of the current circle before input is prepared.
		owner.dataService.loadTopDynamics(owner.activity,
				owner.topDynamicCallback, owner.circleId,
				0);
	}
}
