/*
 * Declares one blocking call that returns the chat group list inside a wrapper.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.ChatGroupListWrapper;

/**
 * The chat group server calls.
 */
public interface ChatGroupApi {

	ChatGroupListWrapper getChatGroupList();
}
