/*
 * Receives the result of creating a chat group for GroupMemberSelectActivity. On success it stores
 * the group, opens its chat screen, announces it on the EventBus and closes the selection screen.
 * On failure it shows the error text as a toast. Both paths first dismiss the activity's loading
 * dialog.
 */
package com.selvono.android.common.ui.communicate;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class GroupCreateCallback implements ResultCallback<ChatGroupInfoWrapper> {

    final GroupMemberSelectActivity activity;

    GroupCreateCallback(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper result) {
        activity.loadingDialog.dismiss();

        ChatGroupInfo group = result.getResponse();
        // Copies the member list into its JSON field before saving, so the stored group carries
        // its members.
        group.setJsonGroupMembers(group.getGroupMembers());
        AppContext.getInstance().getGroupStore().save(group);
        // Opens the chat with 0 and two empty strings, passing the new group's id, name and icon.
        ChatCommunicationActivity.start3(activity, 0, "", "", group.getGroupId(), group.getGroupName(), group.getGroupIcon());

        //添加到消息列表中
        Map<String, ChatGroupInfo> data = new HashMap<String, ChatGroupInfo>();
        // Subscribers receive a map under the key "addChatGroupInfo" that holds the group, and
        // this key is how they recognise a new group.
        data.put("addChatGroupInfo", group);
        EventBus.getDefault().post(data);

        // finish runs after start3 and the post, so the selection screen closes only once the chat
        // screen has been requested and the event sent.
        activity.finish();
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity.context, errorMsg);
    }
}
