package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends groupId and an int value to updateChatGroupInfo and returns the provider's info wrapper
 * unchanged.
 */
class UpdateChatGroupInfoTask extends RequestTask
{
	final ChatGroupManager owner;
	private final String groupId;
	private final int value;

	UpdateChatGroupInfoTask(ChatGroupManager chatGroupManager,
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
	
	public ChatGroupInfoWrapper fetch() {
		return owner.groupLoader.joinChatGroup(groupId,value);
	}
}
