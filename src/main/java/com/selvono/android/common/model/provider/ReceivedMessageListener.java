/*
 * Turns each incoming IM message into a Chat and routes it to storage. The conversation type sets
 * msgType and two routing flags, and the content class sets contentType, content and extra data.
 * The flags then choose how the message is finished. Private chats wait for an asynchronous friend
 * lookup in FriendLookupCallback. Group chats are filled synchronously from the group DAO.
 * Everything else goes straight to the chat provider. Group prompt messages are handed to the
 * manager and are never stored here.
 */
package com.selvono.android.common.model.provider;

import android.graphics.drawable.Drawable;

import com.devsmart.android.StringUtils;
import com.google.gson.Gson;
import com.sea_monster.core.resource.a_2;
import com.sea_monster.core.resource.model.Resource;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.ContentChatExtraEntity;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.rongyun.ChatGroupPromt;
import com.selvono.android.common.model.entity.rongyun.CircleGroup;
import com.selvono.android.common.model.entity.rongyun.FriendApplyMsg;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

class ReceivedMessageListener implements RongIMClient.OnReceiveMessageListener {

    final RongIMManager provider;

    ReceivedMessageListener(RongIMManager provider) {
        this.provider = provider;
    }

    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     */
    @Override
    public void onReceived(RongIMClient.Message message, int left) {
        if (message != null) {

            Chat chat = new Chat();

            // Integer division drops the remainder, so 1999 becomes 1.
            chat.setSendTime(message.getSentTime() / 1000l);
            // Sender and group IDs must be numeric strings. Otherwise parseInt throws
            // NumberFormatException and the whole message is abandoned.
            chat.setSenderId(Integer.parseInt(message.getSenderUserId()));


            // hasExtra selects the group-DAO path and isprivate the friend-lookup path.
            // Conversation types other than PRIVATE and GROUP set neither, so those messages are
            // stored as built. msgType codes used here are 0 private, 1 group, 10 friend
            // application and 11 circle group.
            boolean hasExtra = false;
            boolean isprivate = false;
            if (message.getConversationType() == RongIMClient.ConversationType.PRIVATE) {
                chat.setMsgType(0);
                isprivate = true;
            } else if (message.getConversationType() == RongIMClient.ConversationType.GROUP) {
                chat.setMsgType(1);
                hasExtra = true;
                chat.setGroupId(Integer.parseInt(message.getTargetId()));
            }

            if (message.getContent() instanceof TextMessage) {
                ToastUtils.log("ChatMessageProvider", ((TextMessage) message.getContent()).getContent());
                chat.setContentType(1);
                chat.setContent(((TextMessage) message.getContent()).getContent());
            } else if (message.getContent() instanceof ImageMessage) {
                ToastUtils.log("ChatMessageProvider", ((ImageMessage) message.getContent()).getThumUri().toString());
                ToastUtils.log("ChatMessageProvider", ((ImageMessage) message.getContent()).getRemoteUri().toString());
                chat.setContentType(2);
                chat.setContent(((ImageMessage) message.getContent()).getRemoteUri().toString());
                // The width, the height and the stored thumbnail bitmap all come from this
                // Drawable for the thumbnail URI, while content keeps the remote URI.
                Drawable result = a_2.a().d(new Resource(((ImageMessage)message.getContent()).getThumUri()));
                ContentChatExtraEntity extra = new ContentChatExtraEntity();
                extra.setImageHeight(result.getIntrinsicHeight());
                extra.setImageWidth(result.getIntrinsicWidth());
                extra.setThumUri(BitmapHelper.convertDrawable(result));
                chat.setContentChatExtraEntity(extra);
            } else if (message.getContent() instanceof VoiceMessage) {
                ToastUtils.log("ChatMessageProvider", ((VoiceMessage) message.getContent()).getUri().getPath());
                chat.setContentType(3);
                // Voice content stores the local path of the URI, and the extra carries the
                // duration.
                chat.setContent(((VoiceMessage) message.getContent()).getUri().getPath());
                ContentChatExtraEntity extra = new ContentChatExtraEntity();
                extra.setVoiceLength(((VoiceMessage) message.getContent()).getDuration());
                chat.setContentChatExtraEntity(extra);
            } else if (message.getContent() instanceof FriendApplyMsg) {
                FriendApplyMsg friendApplyMsg = (FriendApplyMsg)message.getContent();
                chat.setContent(friendApplyMsg.getContent());
                ContentChatExtraEntity extra = new ContentChatExtraEntity();
                extra.setType(friendApplyMsg.getType());
                // Only this branch replaces the sender, taking the ID, icon and nickname from the
                // user JSON parsed by Gson.
                if (!StringUtils.a(friendApplyMsg.getUser())) {
                    Gson gson = new Gson();
                    Friend friend = gson.fromJson(friendApplyMsg.getUser(), Friend.class);
                    extra.setUser(friend);
                    chat.setSenderIcon(friend.getIcon());
                    chat.setSenderId(friend.getUserID());
                    chat.setSenderName(friend.getNickName());
                }
                chat.setContentChatExtraEntity(extra);
                chat.setMsgType(10);
                // Clearing both flags sends a friend application straight to storage with msgType
                // 10, whatever its conversation type.
                hasExtra = false;
                isprivate = false;
            } else if (message.getContent() instanceof CircleGroup) {
                CircleGroup circleGroup = (CircleGroup)message.getContent();
                chat.setContent(circleGroup.getContent());
                chat.setMsgType(11);
                ContentCircleGroupExtraEntity extra = new ContentCircleGroupExtraEntity();
                extra.setCircleId(circleGroup.getCircleId());
                extra.setCircleName(circleGroup.getCircleName());
                extra.setCreater(circleGroup.getCreater());
                extra.setEmail(circleGroup.getEmail());
                extra.setMemberCount(circleGroup.getMemberCount());
                extra.setNickName(circleGroup.getNickName());
                extra.setPhone(circleGroup.getPhone());
                extra.setStatus(circleGroup.getStatus());
                extra.setType(circleGroup.getType());
                extra.setUserId(circleGroup.getUserId());
                chat.setContentCircleGroupExtraEntity(extra);
                // Circle group notices are likewise stored directly, with msgType 11 and every
                // circle field copied into the extra.
                hasExtra = false;
                isprivate = false;
            } else if (message.getContent() instanceof ChatGroupPromt) {
                provider.handlePromptMessage(chat, (ChatGroupPromt) message.getContent());
                // Returns before any storage step, so the manager alone decides what happens to a
                // prompt.
                return;
            }

            // This branch does not add the chat; FriendLookupCallback stores it later, and only if
            // the friend is found. Content classes not matched above leave contentType and content
            // unset but still follow this routing.
            if (isprivate && message.getConversationType() == RongIMClient.ConversationType.PRIVATE) {
                AppContext.getInstance().getUserProvider().getFriend(provider.context,
                                      new FriendLookupCallback(this, chat),
                                      Integer.parseInt(message.getSenderUserId()));
            } else if (hasExtra) {
                // 获取群用户信息

                ChatGroupUser user = AppContext.getInstance().getChatGroupDao().getGroupUser(chat.getGroupId(),
                                                                     Integer.parseInt(message.getSenderUserId()));
                // An unknown member leaves the sender icon and name unset and keeps the sender ID
                // taken from the message.
                if (user != null) {
                    chat.setSenderId(user.getUserId());
                    chat.setSenderIcon(user.getIcon());
                    chat.setSenderName(user.getNickName());
                }

                // 获取群信息

                ChatGroupInfo entity = AppContext.getInstance().getChatGroupDao().getChatGroup(
                        chat.getGroupId());

                // Depending on the StringUtils.a check, either the group name or the temporary
                // group name is copied.
                if (!StringUtils.a(entity.getGroupName())) {
                    chat.setGroupName(entity.getGroupName());
                } else {
                    chat.setGroupName(entity.getTempGroupName());
                }

                // Group chats are added only after both DAO reads have completed.
                AppContext.getInstance().getChatProvider().addChat(chat);
            } else {
                AppContext.getInstance().getChatProvider().addChat(chat);
            }
        }
    }
}
