/*
 * Loads the members of one group in a single request, using the owning MyGroupProvider's data
 * source, when RequestTask invokes request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GroupUserListTask extends RequestTask {
	private final int groupId;
	private final int pageSize;
	final MyGroupProvider owner;
	GroupUserListTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback,int pageSize,int circleId) {
		super(context, reusltCallback);
		this.owner = owner;
		this.pageSize = pageSize;
		this.groupId = circleId;
	}

	@Override
	public Object request() {
		return loadGroupUsers() ;
	}

	public GroupUserListWrapper loadGroupUsers() {
		int size = pageSize;
		// A page size of zero or less means "everything", up to 1000; for example, pageSize 0
		// requests 1000 members.
		if(size <= 0){
			size = 1000;
		}
		return owner.dataSource.getCircleGroupMembers(groupId, 0, size, 1);
	}
}
