/*
 * Wraps dataSource.getCircleGroupDetail in a RequestTask and returns the MyGroupWrapper it gives.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Fetches a single group. The constructor's circleId is stored as groupId and passed straight to
 * the data source.
 */
class CircleGroupDetailTask extends RequestTask {
	private final int groupId;
	final MyGroupProvider owner;

	CircleGroupDetailTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback,int circleId) {
		super(context, reusltCallback);
		this.owner =owner;
		this.groupId = circleId;
	}

	@Override
	public Object request() {
		return loadMyGroup();
	}

	public MyGroupWrapper loadMyGroup() {
		// owner.dataSource is read when the request runs.
		return	owner.dataSource.getCircleGroupDetail(groupId);
	}
}
