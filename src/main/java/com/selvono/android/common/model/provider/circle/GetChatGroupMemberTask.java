package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Fetches group members for one int id. ChatGroupManager passes its userId argument as this id.
 */
class GetChatGroupMemberTask extends RequestTask
{
	final ChatGroupManager owner;
	private final int id;

	GetChatGroupMemberTask(ChatGroupManager chatGroupManager,
			Activity activity, ResultCallback resultCallback
			   ,int id)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.id = id;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.groupLoader.quitChatGroup(id);
	}
}
