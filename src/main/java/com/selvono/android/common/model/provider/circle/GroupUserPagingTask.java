/*
 * Loads group members one page at a time, with a cursor kept on the owning MyGroupProvider. Calls
 * must run one after another so each request starts where the previous one ended.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

class GroupUserPagingTask extends RequestTask {
	private final int groupId;
	private final int pageSize;
	final MyGroupProvider owner;

	GroupUserPagingTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback,int circleId,int groupSize) {
		super(context, reusltCallback);
		this.owner = owner;
		this.groupId = circleId;
		this.pageSize = groupSize;
	}

	@Override
	public Object request() {	
		return loadGroupUsersPage();
	}

	public GroupUserListWrapper loadGroupUsersPage(){
		// owner.groupPage is sent as the start point, together with the default page size. The
		// constructor's groupSize goes in the last argument.
		GroupUserListWrapper wrapper = owner.dataSource.getCircleGroupMembers(groupId, owner.groupPage, UIHelper.getDefaultPageSize(), pageSize);
		// The cursor moves to the id of the last member returned. A null or empty page leaves it
		// unchanged, so the next call asks for the same spot again.
		if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0) {
			GroupUserEntity entity = wrapper.getResponse().get(wrapper.getResponse().size() -1);
			owner.groupPage = entity.getId();
		}
		return wrapper;
	}
}
