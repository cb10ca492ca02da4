/*
 * Acts first as the confirm callback of the name dialog and then as the ResultCallback of the
 * modifyGroupName request it starts, so one instance carries the name from the dialog to the
 * reply. ChatGroupInfoActivity supplies the loading dialog, the groupId and the group being
 * renamed. The loading dialog is dismissed on both outcomes.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Dialog;
import android.widget.EditText;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Renames the group from the name dialog. An empty name is refused and the dialog stays; once
 * the server has the new name, the screen, the stored group and the lists ("updateChatGroupName")
 * show it.
 */
class GroupNameCallback implements UIHelper.DialogCallback, ResultCallback<EntityWrapper> {
    final ChatGroupInfoActivity activity;
    /**
     * Set on each confirm and read in onSuccess, so a reply applies the name last confirmed.
     */
    private String groupName;

    GroupNameCallback(ChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(EditText editText, Dialog dialog) {
        // Trimmed first, so a name of only spaces counts as empty; three spaces, for example, trim
        // to an empty string and are refused.
        groupName = editText.getText().toString().trim();
        if (StringUtils3.isEmpty(groupName)) {
            ToastUtils.show(activity, "群聊名称不能为空");
            // Returning before dismiss keeps the dialog open for another try.
            return;
        }
        dialog.dismiss();
        // The loading dialog stays up until onSuccess or onFailure closes it.
        activity.loadingDialog.show();
        AppContext.getInstance().getChatGroupService()
                .modifyGroupName(activity, this, groupName, activity.groupId);
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.loadingDialog.dismiss();
        // The screen, the in-memory group and the DAO copy take the name only after the server
        // accepts it, so a failure changes none of them.
        activity.groupNameView.setText(groupName);
        activity.chatGroupInfo.setGroupName(groupName);
        AppContext.getInstance().getChatGroupDao().updateChatGroup(activity.chatGroupInfo);
        Map<String, Object> event = new HashMap<String, Object>();
        // The updated group goes out as the event value, so listeners get the whole group with its
        // new name.
        event.put("updateChatGroupName", activity.chatGroupInfo);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
    }
}
