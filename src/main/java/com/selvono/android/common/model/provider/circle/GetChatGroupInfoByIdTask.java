/*
 * Fetches one chat group's info for ChatGroupManager. request, which RequestTask calls, delegates
 * to fetch.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Same result type as CreateChatGroupTask, but it looks the group up by int id through
 * getChatGroupInfo.
 */
class GetChatGroupInfoByIdTask extends RequestTask
{
	final ChatGroupManager owner;
	private final int groupId;

	GetChatGroupInfoByIdTask(ChatGroupManager chatGroupManager, Activity activity, ResultCallback resultCallback
			   ,int groupId)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.groupId = groupId;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public ChatGroupInfoWrapper fetch() {
		// owner.groupLoader is the provider built in ChatGroupManager's constructor and shared
		// with that manager's other tasks.
		return owner.groupLoader.getChatGroupInfo(groupId);
	}
}
