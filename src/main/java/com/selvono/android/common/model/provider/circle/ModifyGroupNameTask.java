/*
 * Task that passes a string and an int to ChatGroupManager's groupLoader.modifyGroupName and
 * returns the resulting EntityWrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Renames a chat group: the new name and the group id go to modifyGroupName in that order
 * (ChatGroupManager passes its key argument as the name), and the result wrapper is returned
 * unchanged.
 */
class ModifyGroupNameTask extends RequestTask
{
	final ChatGroupManager owner;
	/**
	 * Despite the field name, this string is the first argument to modifyGroupName, and value is
	 * the second.
	 */
	private final String groupId;
	private final int value;

	ModifyGroupNameTask(ChatGroupManager chatGroupManager,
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
	
	/**
	 * The string is not checked, so an empty or null one reaches the loader as is.
	 */
	public EntityWrapper fetch() {
		return owner.groupLoader.modifyGroupName(groupId,value);
	}
}
