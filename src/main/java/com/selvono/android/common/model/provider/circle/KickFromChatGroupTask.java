/*
 * Task that sends a string and an int to ChatGroupManager's groupLoader.kickFromChatGroup and
 * returns the EntityWrapper as its result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Removes users from a chat group: groupId and position go to kickFromChatGroup. ChatGroupManager
 * fills them from its key and page arguments, and no range check is made here.
 */
class KickFromChatGroupTask extends RequestTask
{
	final ChatGroupManager owner;
	/**
	 * This is a String, unlike the int group ids of the join and quit tasks, and it is forwarded
	 * as the first argument.
	 */
	private final String groupId;
	private final int position;

	KickFromChatGroupTask(ChatGroupManager chatGroupManager,
			Activity activity, ResultCallback resultCallback
			   ,String groupId,int position)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.groupId = groupId;
		this.position = position;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public EntityWrapper fetch() {
		return owner.groupLoader.kickFromChatGroup(groupId,position);
	}
}
