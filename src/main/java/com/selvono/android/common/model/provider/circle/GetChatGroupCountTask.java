package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Forwards groupId and value to getChatGroupCount. ChatGroupManager passes its key argument as
 * groupId, and the result wrapper is returned unchanged.
 */
class GetChatGroupCountTask extends RequestTask
{
	final ChatGroupManager owner;
	private final String groupId;
	private final int value;

	GetChatGroupCountTask(ChatGroupManager chatGroupManager,
			Activity activity, ResultCallback resultCallback
			   ,String groupId,int value)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.groupId = groupId;
		this.value = value;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.groupLoader.modifyGroupName(groupId,value);
	}
}
