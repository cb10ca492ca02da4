/*
 * Completes group creation for SponsorChatGroupActivity. Success closes the progress dialog, saves
 * the returned group to the local chat-group DAO and finishes the screen. Failure closes the
 * dialog and shows the message.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CreateGroupCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final SponsorChatGroupActivity activity;

    CreateGroupCallback(SponsorChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {
        // The response status is not checked here, so any successful callback counts as a created
        // group.
        activity.progressDialog.dismiss();// 进度条关闭
        ChatGroupInfo groupInfo = wrapper.getResponse();
        // Fills the group's JSON member field from the response's member list before saving, so
        // the stored entity has it set.
        groupInfo.setJsonGroupMembers(groupInfo.getGroupMembers());
        // 更新本地库
        AppContext.getInstance().getChatGroupDao()
                .save(groupInfo);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss(); // 进度条关闭
        ToastUtils.show(activity.context, message);
    }
}
