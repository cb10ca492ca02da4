/*
 * Handles the friend system-prompt broadcast by refreshing the contact list. When the chat's extra
 * entity has type 2 and carries a user, it saves that user through the friend manager and posts it
 * on the EventBus under "addFriend", which FriendsListController.onEvent inserts into the list.
 */
package com.selvono.android.common.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.Friend;

import java.util.HashMap;
import java.util.Map;

class ChatFriendReceiver extends BroadcastReceiver {
	
	final FriendsListController controller;
	
	ChatFriendReceiver(FriendsListController controller) {
		super();
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		//接收到加好友信息后刷新好友列表
		controller.refreshList();

		Chat chat = (Chat) intent
				.getSerializableExtra("RRSY_EXTRA_CHAT");

		if (chat.getContentChatExtraEntity().getType() == 2) {

			Friend friend = chat.getContentChatExtraEntity().getUser();

			// Without a user nothing is saved or posted, so the list only gets the plain refresh.
			if (friend != null) {
				AppContext.getInstance().getFriendManager().saveFriend(friend);

				Map<String, Object> data = new HashMap<String, Object>();
				data.put("addFriend", friend);
				EventBus.getDefault().post(data);
			}
		}
	}
}
