/*
 * Completes a private-chat message after an asynchronous friend lookup. On success it copies the
 * friend's icon and nickname into the pending Chat and only then hands it to the chat provider.
 * Failures are only logged.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.ToastUtils;

class FriendLookupCallback implements ResultCallback<Friend> {

    final ReceivedMessageListener receiver;
    /**
     * The Chat built by ReceivedMessageListener, which does not add private chats itself, so this
     * callback decides whether the message gets stored.
     */
    private final Chat chat;

    FriendLookupCallback(ReceivedMessageListener receiver, Chat chat) {
        this.receiver = receiver;
        this.chat = chat;
    }

    /**
     * Called when the friend is loaded; fills in the sender and stores the chat.
     *
     * @param friend
     */
    @Override
    public void onSuccess(Friend friend) {
        // A null friend means nothing is added, and the message is dropped.
        if (friend != null) {
            chat.setSenderIcon(friend.getIcon());
            chat.setSenderName(friend.getNickName());
            AppContext.getInstance().getChatProvider().addChat(chat);
        }
    }

    /**
     * Called when request is failure
     *
     * @param message
     */
    @Override
    public void onFailure(String message) {
        ToastUtils.log("ChatMessageProvider", message);
    }
}
