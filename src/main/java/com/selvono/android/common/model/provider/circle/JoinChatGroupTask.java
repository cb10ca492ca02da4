/*
 * Task that joins a chat group: a userIds string and an int group id go, in that order, to
 * ChatGroupManager's groupLoader.joinChatGroup.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends the user ids and the group id to joinChatGroup and returns the provider's info wrapper
 * unchanged.
 */
class JoinChatGroupTask extends RequestTask
{
	final ChatGroupManager owner;
	private final String userIds;
	private final int groupId;

	JoinChatGroupTask(ChatGroupManager chatGroupManager,
			Activity activity, ResultCallback resultCallback
			   ,String userIds,int groupId)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.userIds = userIds;
		this.groupId = groupId;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	/**
	 * groupLoader is read through owner when the task runs, not when it is built.
	 */
	public ChatGroupInfoWrapper fetch() {
		return owner.groupLoader.joinChatGroup(userIds,groupId);
	}
}
