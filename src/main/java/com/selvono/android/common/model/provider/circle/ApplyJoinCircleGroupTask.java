/*
 * Holds the target group id and, when the request runs, calls
 * owner.dataSource.applyJoinCircleGroup with it.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Applies to join the circle group with this id through the owning MyGroupProvider's data source
 * and returns the wrapper from request() as it is.
 */
class ApplyJoinCircleGroupTask extends RequestTask {
	private final int entityId;
	final MyGroupProvider owner;

	/**
	 * reusltCallback is handed straight to RequestTask.
	 */
	ApplyJoinCircleGroupTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback,int entityId) {
		super(context, reusltCallback);
		this.owner =owner;
		this.entityId = entityId;
	}

	@Override
	public Object request() {
		return loadEntity();
	}

	public EntityWrapper loadEntity() {
		// dataSource is read through owner when the request runs, so the owner must hold one at
		// that time.
		return	owner.dataSource.applyJoinCircleGroup(entityId);
	}
}
