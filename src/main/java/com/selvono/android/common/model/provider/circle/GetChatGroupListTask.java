/*
 * Fetches the whole chat-group list for ChatGroupManager. The untyped request hook returns fetch's
 * typed result, read from the manager's shared ChatGroupProvider.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GetChatGroupListTask extends RequestTask
{
	final ChatGroupManager owner;

	GetChatGroupListTask(ChatGroupManager chatGroupManager, Activity activity,
			ResultCallback resultCallback)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public ChatGroupListWrapper fetch() {
		return owner.groupLoader.getChatGroupList();
	}
}
