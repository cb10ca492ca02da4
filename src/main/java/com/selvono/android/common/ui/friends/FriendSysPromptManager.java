/*
 * Takes the friend system prompts out of the chat store: they are read and then cleared, so a
 * prompt is returned by at most one call.
 */
package com.selvono.android.common.ui.friends;

import android.content.Context;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;

import java.util.ArrayList;
import java.util.List;

public class FriendSysPromptManager
{
	public FriendSysPromptManager(Context context)
	{
	}

	public List<Chat> getSysPrompts()
	{
		List<Chat> chats = AppContext.getInstance().getChatStore().getChats("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
		// When the store has no list, the caller gets an empty list rather than null.
		if(chats == null){
			chats = new ArrayList<Chat>();
		}

		AppContext.getInstance().getChatStore().clearChats("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
		return chats;
	}
}
