/*
 * Keeps one Rong IM client connection for the logged-in user and turns group prompt messages into
 * Chat records. Construction initialises the SDK, then connects with the token stored on the
 * current user and registers message types and listeners. disconnect clears the client and flags
 * so a later connect starts fresh. handlePromptMessage reads the group and member JSON of a
 * prompt, updates or deletes the stored group by prompt type, and saves the chat through
 * ChatProvider.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;

import com.devsmart.android.StringUtils;
import com.google.gson.Gson;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.rongyun.ChatGroupPromt;
import com.selvono.android.common.model.entity.rongyun.CircleGroup;
import com.selvono.android.common.model.entity.rongyun.FriendApplyMsg;
import com.selvono.android.rrsy.R;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Type;
import java.util.List;

public class RongIMManager {
    /**
     * Assigned by connect and nulled by disconnect; registerListeners attaches the receive
     * listener only when it is non-null.
     */
    RongIMClient client;

    /**
     * Package-visible flags; within this class only disconnect writes them, and connect does
     * nothing while connecting is true.
     */
    boolean connected = false;
    boolean connecting = false;
    boolean ready = false;
    String currentTarget = "";

    RongIMClient.OnReceiveMessageListener receiveListener = new ReceivedMessageListener(this);


    Context context;

    public RongIMManager(Context context) {
        this.context = context;
        /**
         * 融云appkey
         */
        RongIMClient.init(context, "YOUR_RONG_CLOUD_APP_KEY", R.drawable.icon_logo);
        // Runs after RongIMClient.init; with no logged-in user nothing connects and client stays
        // null.
        connectWithStoredToken();//链接融云
        init();
    }

    private void init() {


    }

    public RongIMClient getClient() {
        return client;
    }


    /**
     * 连接融云
     */
    public void connectWithStoredToken() {
        // Any exception thrown while reading the token, connecting or registering is printed and
        // swallowed.
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            try {
                /**
                 * 获取融云链接
                 */
                String rongCloudToken = AppContext.getInstance().getAccountManager().getCurrentUser().getRongCloudToken();
                if (!StringUtils.a(rongCloudToken)) {
                    // Message types and listeners are registered right after connect and only when
                    // the token passes the StringUtils.a check, so without such a token no receive
                    // listener is set.
                    connect(rongCloudToken);
                    /**
                     * 聊天数据消息类型
                     */
                    RongIMClient.registerMessageType(TextMessage.class);
                    RongIMClient.registerMessageType(VoiceMessage.class);
                    RongIMClient.registerMessageType(ImageMessage.class);
                    /**
                     * 好友申请通知消息
                     */
                    RongIMClient.registerMessageType(FriendApplyMsg.class);
                    /**
                     * 圈子通知消息
                     */
                    RongIMClient.registerMessageType(CircleGroup.class);
                    /**
                     * 群聊通知消息
                     */
                    RongIMClient.registerMessageType(ChatGroupPromt.class);
                    registerListeners();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 链接
     *
     * @param token 融云token
     */
    void connect(String token) {
        // A call made while connecting is true returns without touching client; a throwing connect
        // prints its error and keeps the previous client.
        if (!connecting) {
            try {
                /**
                 * 链接融云
                 */
                client = RongIMClient.connect(token,
                        new ConnectStatusCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 融云监听器
     */
    private void registerListeners() {
        RongIMClient.setConnectionStatusListener(new ConnectionStatusLogger(
                this));
        // The status listener is set on the SDK regardless, but the receive listener is skipped if
        // connect failed or was ignored.
        if (client != null)
            client.setOnReceiveMessageListener(receiveListener);
    }

    /**
     * Forgets the connection of the user who logged out, so that the next login connects anew.
     */
    public void disconnect() {
        if (client != null) {
            client.disconnect();
        }
        // Clearing client and both flags lets the next connect run even if the previous one never
        // finished.
        client = null;
        connected = false;
        connecting = false;
        currentTarget = "";
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentTarget() {
        return currentTarget;
    }

    final void handlePromptMessage(Chat chat, ChatGroupPromt pmessage) {
        // A prompt whose group info fails the StringUtils.a check is dropped: no group change and
        // no chat saved.
        if (!StringUtils.a(pmessage.getGroupInfo())) {

            Gson gson = new Gson();
            ChatGroupInfo chatGroupInfo = gson.fromJson(pmessage.getGroupInfo(), ChatGroupInfo.class);

            // If Gson yields null, the stored group with the prompt's group id is used instead.
            if (chatGroupInfo == null) {
                chatGroupInfo = AppContext.getInstance().getGroupInfoProvider().getChatGroup(pmessage.getGroupId());
            }

            List<ChatGroupUser> targetMembers = null;
            if (!StringUtils.a(pmessage.getTargetMembers())) {
                // The members JSON is read as a list of ChatGroupUser using the type from
                // ChatGroupUserListToken; without it the list stays null.
                Type groupUserToken = new ChatGroupUserListToken(this).getType();
                targetMembers = gson.fromJson(pmessage.getTargetMembers(), groupUserToken);
            }


            if (chatGroupInfo != null) {
                chat.setGroupId(chatGroupInfo.getGroupId());
                chat.setGroupIcon(chatGroupInfo.getGroupIcon());
            }
            chat.setMsgType(1);
            chat.setContentType(0);
            chat.setContent(pmessage.getContent());
            chat.setSenderId(pmessage.getSourceUserId());
            // This overwrites the group id taken from chatGroupInfo, so the chat always carries
            // the prompt's group id.
            chat.setGroupId(pmessage.getGroupId());

            // Types 2 and 3 add members, 4 and 5 remove them; for those four a missing group
            // returns before the chat is saved, while type 1 and any other type still save it.
            switch (pmessage.getType()) {
                case 1:

                    // Type 1 replaces the member list only when the prompt lists at least one
                    // member, and stores the group only if none is stored under that id yet.
                    if (targetMembers != null && targetMembers.size() > 0 && chatGroupInfo != null) {
                        chatGroupInfo.setGroupMembers(targetMembers);
                    }
                    if (chatGroupInfo != null) {
                        if (AppContext.getInstance().getGroupInfoProvider().getChatGroup(pmessage.getGroupId()) == null) {
                            AppContext.getInstance().getGroupInfoProvider().save(chatGroupInfo);
                        }
                        chat.setGroupName(!StringUtils.a(chatGroupInfo.getGroupName()) ? chatGroupInfo.getGroupName() : chatGroupInfo.getTempGroupName());

                    }
                    break;
                case 2: {
                    if (chatGroupInfo != null) {
                        addMembersToGroup(chatGroupInfo, targetMembers, chat);
                    } else {
                        return;
                    }
                }
                break;
                case 3:

                {
                    if (chatGroupInfo != null) {

                        addMembersToGroup(chatGroupInfo, targetMembers, chat);

                    } else {

                        return;
                    }
                }
                break;
                case 4:


                {
                    if (chatGroupInfo != null) {

                        joinGroupMembers(chatGroupInfo, targetMembers, chat);
                    } else {
                        return;
                    }
                }
                break;
                case 5:

                {
                    if (chatGroupInfo != null) {
                        joinGroupMembers(chatGroupInfo, targetMembers, chat);
                    } else {

                        return;
                    }
                }
                break;
            }
            AppContext.getInstance().getChatProvider().addChat(chat);
        }
    }

    private boolean isCurrentUserInList(List<ChatGroupUser> targetMembers) {
        // The current user id is parsed as an int on each call, so a non-numeric id throws
        // NumberFormatException to the caller.
        int currentUserId = Integer.parseInt(AppContext.getInstance().getAccountManager().getCurrentUser().getUserID());
        if (targetMembers != null) {
            for (ChatGroupUser user : targetMembers) {
                if (user.getUserId() == currentUserId) {
                    return true;
                }
            }

            return false;
        } else
            return false;
    }

    /**
     * 有则更新并保存
     *
     * @param chatGroupInfo
     * @param targetMembers
     * @param chat
     */
    private void addMembersToGroup(ChatGroupInfo chatGroupInfo, List<ChatGroupUser> targetMembers, Chat chat) {

        // The stored group is only an existence check; what gets saved is the incoming group with
        // the prompt's members appended.
        ChatGroupInfo storedGroup = AppContext.getInstance().getGroupInfoProvider().getChatGroup(chatGroupInfo.getGroupId());

        if (storedGroup != null) {
            if (chatGroupInfo.getGroupMembers() != null) {
                // Members are appended without a duplicate check, so an id already listed appears
                // twice.
                chatGroupInfo.getGroupMembers().addAll(targetMembers);
                chatGroupInfo.setGroupMembers(chatGroupInfo.getGroupMembers());
                AppContext.getInstance().getGroupInfoProvider().save(chatGroupInfo);
            }
        } else {
            // With no stored group, the incoming group is saved only when the current user is
            // among the added members.
            if (isCurrentUserInList(targetMembers)) {
                AppContext.getInstance().getGroupInfoProvider().save(chatGroupInfo);
            }
        }
        chat.setGroupName(!StringUtils.a(chatGroupInfo.getGroupName()) ? chatGroupInfo.getGroupName() : chatGroupInfo.getTempGroupName());
    }

    private void joinGroupMembers(ChatGroupInfo chatGroupInfo, List<ChatGroupUser> targetMembers, Chat chat) {

        ChatGroupInfo storedGroup = AppContext.getInstance().getGroupInfoProvider().getChatGroup(chatGroupInfo.getGroupId());
        if (storedGroup != null) {
            if (chatGroupInfo.getGroupMembers() != null) {
                // Appending and then removing every entry whose id matches a target drops both old
                // and appended copies: [1,2,3] with target [2] becomes [1,2,3,2], then [1,3,2],
                // then [1,3].
                chatGroupInfo.getGroupMembers().addAll(targetMembers);
                for (int i = 0; i < chatGroupInfo.getGroupMembers().size(); i++) {
                    for (ChatGroupUser user : targetMembers) {
                        if (chatGroupInfo.getGroupMembers().get(i).getUserId() == user.getUserId()) {
                            chatGroupInfo.getGroupMembers().remove(i);
                            // Stepping i back keeps the element that shifted into slot i from
                            // being skipped.
                            i--;
                            break;
                        }
                    }
                }

                chatGroupInfo.setGroupMembers(chatGroupInfo.getGroupMembers());
                AppContext.getInstance().getGroupInfoProvider().save(chatGroupInfo);
            }
            // If the current user is among those removed, the group is deleted right after being
            // saved.
            if (isCurrentUserInList(targetMembers)) {
                AppContext.getInstance().getGroupInfoProvider().deleteChatGroup(chatGroupInfo.getGroupId());
            }
        } else {
            if (isCurrentUserInList(targetMembers)) {
                AppContext.getInstance().getGroupInfoProvider().deleteChatGroup(chatGroupInfo.getGroupId());
            }
        }
        chat.setGroupName(!StringUtils.a(chatGroupInfo.getGroupName()) ? chatGroupInfo.getGroupName() : chatGroupInfo.getTempGroupName());
    }
}
