/*
 * Task that calls ChatGroupManager's groupLoader.quitChatGroup with a single int fixed at
 * construction and returns the EntityWrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Leaves the chat group with this id through quitChatGroup. ChatGroupManager passes its userId
 * argument as this id.
 */
class QuitChatGroupTask extends RequestTask
{
	final ChatGroupManager owner;
	private final int id;

	QuitChatGroupTask(ChatGroupManager chatGroupManager,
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
	
	/**
	 * A fresh request is sent each time this runs, and the task keeps no result.
	 */
	public EntityWrapper fetch() {
		return owner.groupLoader.quitChatGroup(id);
	}
}
