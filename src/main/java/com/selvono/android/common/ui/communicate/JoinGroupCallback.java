/*
 * Handles the reply after PubliChatGroupInfoActivity asks to join a group. When the response marks
 * the user as joined, it saves the group to the local chat-group DAO and replaces the join button
 * with the chat button.
 */
package com.selvono.android.common.ui.communicate;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

class JoinGroupCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final PubliChatGroupInfoActivity activity;

    JoinGroupCallback(PubliChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {
        if (wrapper != null && wrapper.getResponse() != null) {
            // A response without the joined flag changes nothing on screen or in storage, and
            // neither does a null wrapper or response.
            if (wrapper.getResponse().isIsJoin()) {
                AppContext.getInstance().getChatGroupDao()
                        .save(wrapper.getResponse());
                activity.chatButton.setVisibility(View.VISIBLE);
                activity.joinButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
