/*
 * Finishes an add-members request from GroupMemberSelectActivity. On status 0 it posts the
 * returned group on the EventBus under the key "addGroupMember", sets RESULT_OK and closes the
 * screen. On failure it only shows the message as a toast.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class AddGroupMemberCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final GroupMemberSelectActivity activity;

    AddGroupMemberCallback(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {
        // Any nonzero status does nothing: no event is posted, no toast is shown and the screen
        // stays open.
        if (wrapper.getMeta().getStatus() == 0) {
            Map pam = new HashMap();
            // The map has a single entry, so subscribers recognise it by this key and read the
            // group from its value.
            pam.put("addGroupMember", wrapper.getResponse());
            EventBus.getDefault().post(pam);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity.context, message);
    }
}
