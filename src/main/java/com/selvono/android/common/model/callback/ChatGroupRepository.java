/*
 * Declares device storage of chat groups keyed by an int group id: save, update, delete, read one
 * or all, store a whole list, and look up one member by group and user id.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import java.util.List;

/**
 * Chat groups stored on the device, always those of the user who is logged in.
 */
public interface ChatGroupRepository {

	void save(ChatGroupInfo group);

	void deleteChatGroup(int groupId);

	void updateChatGroup(ChatGroupInfo group);

	ChatGroupInfo getChatGroup(int groupId);

	List<ChatGroupInfo> getChatGroups();

	void saveGroups(List<ChatGroupInfo> groups);

	ChatGroupUser getGroupUser(int groupId, int userId);
}

