/*
 * Click handler for a chat message's sender avatar: it keeps the ChatAdapter for its context and
 * the message, and opens the sender's home page with their id and name.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.ui.homepage.HomePageActivity;

/**
 * 用户头像点击跳转到他的主页
 */
class ChatAvatarClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatAvatarClickListener(ChatAdapter chatadapter, ChatEntity chatentity) {
        adapter = chatadapter;
        entity = chatentity;
    }

    public void onClick(View view) {
        // A sender id of 0 opens nothing; any other id launches the home page.
        if (entity.getSenderId() != 0)

            HomePageActivity.launch(adapter.context, entity.getSenderId(), entity.getSenderName());
    }

    private final ChatEntity entity;
}
