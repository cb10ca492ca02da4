/*
 * Task that asks ChatGroupManager's groupLoader to create a chat group for the userIds string and
 * returns the ChatGroupInfoWrapper as the request result. request() is the hook RequestTask calls
 * and only delegates to fetch(), which can also be called directly for the same result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Creates a chat group of the given user ids through the provider's createChatGroup and returns
 * that wrapper as the task result.
 */
class CreateChatGroupTask extends RequestTask
{
	final ChatGroupManager owner;
	/**
	 * Passed to createChatGroup exactly as given, with no splitting or validation here.
	 */
	private final String userIds;

	CreateChatGroupTask(ChatGroupManager chatGroupManager, Activity activity, ResultCallback resultCallback
			   ,String userIds)
	{
		super(activity, resultCallback);
		this.owner = chatGroupManager;
		this.userIds = userIds;
	}

	@Override
	public Object request()
	{
		return fetch();
	}
	
	public ChatGroupInfoWrapper fetch() {
		ChatGroupInfoWrapper groupInfoWrapper = owner.groupLoader.createChatGroup(userIds);
		// The wrapper is returned unchanged whether or not its response is null.
		if(groupInfoWrapper!=null && groupInfoWrapper.getResponse()!=null){
    		String name = groupInfoWrapper.getResponse().getGroupName();
    		boolean nameInput = StringUtils.a(name);
    		if (!nameInput) {
    			name = groupInfoWrapper.getResponse().getGroupName();
    		}else{
    			name = groupInfoWrapper.getResponse().getTempGroupName();
    		}
    	}
    	return groupInfoWrapper;
	}
}
