/*
 * Declares the chat group server requests: create, load one or all, add or remove members, rename
 * and quit. Each call takes the Activity that asked and a ResultCallback and returns nothing, so
 * the outcome reaches the caller only through the callback.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;

/**
 * Chat group requests to the server; each result arrives on the callback.
 */
public interface ChatGroupService {

	/**
	 * Member ids travel as one String, here and in the add and remove calls.
	 */
	void createChatGroup(Activity activity, ResultCallback<ChatGroupInfoWrapper> resultCallback, String userIds);

	void loadChatGroupInfo(Activity activity, ResultCallback<ChatGroupInfoWrapper> resultCallback, int groupId);

	void loadChatGroups(Activity activity, ResultCallback<ChatGroupListWrapper> resultCallback);

	void removeGroupMember(Activity activity, ResultCallback<EntityWrapper> resultCallback, String userIds, int groupId);

	void quitChatGroup(Activity activity, ResultCallback<EntityWrapper> resultCallback, int groupId);

	void addGroupMembers(Activity activity, ResultCallback<ChatGroupInfoWrapper> resultCallback, String userIds, int groupId);

	void modifyGroupName(Activity activity, ResultCallback<EntityWrapper> resultCallback, String groupName, int groupId);
}

