/*
 * Completes an accepted friend request. On success it marks the request's Chat as type 2, which
 * the adapter shows as added, saves it and redraws the list. On failure it toasts the message.
 */
package com.selvono.android.common.ui.friends.adapter;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.FriendWrapper;
import com.selvono.android.common.utils.ToastUtils;

class AcceptFriendCallback implements ResultCallback<FriendWrapper> {
	final AcceptFriendListener listener;

	AcceptFriendCallback(AcceptFriendListener listener, Chat chat) {
		this.listener = listener;
		this.chat = chat;
	}

	@Override
	public void onSuccess(FriendWrapper t) {
		chat.getContentChatExtraEntity().setType(2);
		chat.setContentChatExtraEntity(chat.getContentChatExtraEntity());
		AppContext.getInstance().getChatStore().updateChat(chat);
		listener.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String errorMessage) {
		ToastUtils.show(listener.adapter.context, errorMessage);
	}

	/**
	 * This is the adapter list's own Chat object, taken from the button tag, so the redraw picks
	 * up the new type.
	 */
	private final Chat chat;

}
