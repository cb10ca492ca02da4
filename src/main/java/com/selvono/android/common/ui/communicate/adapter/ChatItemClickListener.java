/*
 * Routes a tap on a conversation row by the Chat stored in the view's tag: type 11 opens system
 * messages, 12 opens the message list, and 0 and 1 open a conversation; other types do nothing.
 * The adapter's context must be an Activity for types 11 and 12, since it is cast before starting.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.ui.communicate.ChatCommunicationActivity;
import com.selvono.android.common.ui.message.MessageListActivity;
import com.selvono.android.common.ui.message.SystemMsgActivity;

/**
 * item点击事件 根据MsgType分别跳转对应界面：系统通知，动态提醒，与好友聊天
 */

class ChatItemClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;

    ChatItemClickListener(ChatListAdapter chatlistadapter) {
        adapter = chatlistadapter;
    }

    public void onClick(View view) {
        String iconPath = null;
        String userName = null;
        Chat entity = (Chat)view.getTag();
        if (entity.getMsgType() == 11) {
            Intent intent = new Intent(adapter.context, SystemMsgActivity.class);
            ((Activity)adapter.context).startActivity(intent);
        } else
        if (entity.getMsgType() == 0 || entity.getMsgType() == 1) {
            int userId = 0;
            int groupId = 0;
            String groupName = null;
            String groupIcon = null;
            // dbType picks the other party: 1 means the receiver and 2 the sender. Any other value
            // leaves userId at 0 and the name and icon null.
            if (entity.getDbType() == 1) {
                userId = entity.getReceiverId();
                userName = entity.getReceiverName();
                iconPath = entity.getReceiverIcon();
            } else
            if (entity.getDbType() == 2) {
                userId = entity.getSenderId();
                userName = entity.getSenderName();
                iconPath = entity.getSenderIcon();
            }
            // Group fields are passed in every case. In the list adapter, a group id of 0 marks a
            // one-to-one chat.
            groupId = entity.getGroupId();
            groupName = entity.getGroupName();
            groupIcon = entity.getGroupIcon();
            ChatCommunicationActivity.start3(adapter.context, userId, userName, iconPath, groupId, groupName, groupIcon);
        } else
        if (entity.getMsgType() == 12) {
            Intent intent1 = new Intent(adapter.context, MessageListActivity.class);
            ((Activity)adapter.context).startActivity(intent1);
        }
    }
}
