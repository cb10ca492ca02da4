/*
 * Fetches the invite content for one circle group, using the owning MyGroupProvider's data source,
 * when RequestTask invokes request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class CircleGroupInviteTask extends RequestTask {
	private final int circleId;
	final MyGroupProvider owner;
	CircleGroupInviteTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback,int circleId) {
		super(context, reusltCallback);
		this.owner = owner;
		this.circleId = circleId;
	}

	@Override
	public Object request() {
		return loadInviteContent();
	}

	public CircleGroupInviteContentWrapper loadInviteContent() {
		// Returns the data source's wrapper as is, and RequestTask hands it to the callback.
		return	owner.dataSource.getCircleGroupInviteContent(circleId);
	}
}
