/*
 * Answers the group info request for ChatGroupInfoActivity. On success the reply's group is saved
 * through the chat group DAO and becomes activity.chatGroupInfo, then the member list is rebuilt
 * and the grid adapter redraws. On failure only the server's message is toasted.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Takes the group as the server has it: kept on the device, then the name and member grid are
 * shown again.
 */
class ChatGroupInfoCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final ChatGroupInfoActivity activity;

    ChatGroupInfoCallback(ChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {
        ChatGroupInfo info = wrapper.getResponse();
        // A reply without a group leaves both the screen and the stored group as they were.
        if (info != null) {
            // Fills the json members field from the member list before the save, so the stored
            // record holds the members of this reply.
            info.setJsonGroupMembers(info.getGroupMembers());
            AppContext.getInstance().getChatGroupDao().save(info);
            activity.chatGroupInfo = info;
            activity.bindMembers();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        // The screen keeps the group it already had.
        ToastUtils.show(activity, message);
    }
}
