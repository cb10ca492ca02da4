/*
 * Serves both as the button listener of the exit confirmation and as the callback of the quit
 * request it starts, since it passes itself to quitChatGroup. The exitDialog of
 * ChatGroupInfoActivity shows while the request runs and is dismissed on both outcomes.
 */
package com.selvono.android.common.ui.communicate;

import android.content.DialogInterface;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirmed exit: quits the group on the server; once quit, the group leaves the device, the
 * group and message lists hear "delChatGroupInfo", and result 1 closes the chat behind.
 */
class ExitGroupCallback implements DialogInterface.OnClickListener, ResultCallback<EntityWrapper> {
    final ChatGroupInfoActivity activity;

    ExitGroupCallback(ChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The confirmation closes before exitDialog shows, so only one dialog is up while waiting.
        dialog.dismiss();
        activity.exitDialog.show();
        AppContext.getInstance().getChatGroupService().quitChatGroup(activity, this, activity.groupId);
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.exitDialog.dismiss();
        // The group is deleted from the DAO by activity.groupId before the event is posted and the
        // screen closes.
        AppContext.getInstance().getChatGroupDao().deleteChatGroup(activity.groupId);
        Map<String, Object> event = new HashMap<String, Object>();
        // The event is a map keyed by the action name, with the group last loaded on the screen as
        // its value.
        event.put("delChatGroupInfo", activity.chatGroupInfo);
        EventBus.getDefault().post(event);
        // The result is set before finish, so it reaches the caller.
        activity.setResult(1);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.exitDialog.dismiss();
        // On failure the screen stays open and the group stays stored.
        ToastUtils.show(activity, message);
    }
}
