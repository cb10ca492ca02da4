/*
 * Handles the reply to inviting the selected friends into an existing group. Status 0 sets
 * RESULT_OK and closes SponsorChatGroupActivity, and a failure shows the message as a toast.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;

class InviteResultCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final SponsorChatGroupActivity activity;

    InviteResultCallback(SponsorChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {

        // Any nonzero status does nothing, so the screen stays open.
        if (wrapper.getMeta().getStatus() == 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity.context, message);
    }
}
