/*
 * Handles both the submit tap and the reply of the invite-code screen. onClick stores the trimmed
 * code on the activity and sends it, passing this object as the callback, so the reply comes back
 * to onSuccess or onFailure. onSuccess posts that stored code, so it must be set before the
 * request goes out.
 */
package com.selvono.android.common.ui.setting.integral;

import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Sends the typed invite code. An accepted code is posted under "VerifyInviteCode" and closes the
 * screen; a refused one shows the server's message.
 */
class InviteButtonListener implements View.OnClickListener, ResultCallback<EntityWrapper> {
    final VerifyInviteCodeActivity activity;

    InviteButtonListener(VerifyInviteCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inviteCode = activity.codeInput.getText().toString().trim();
        AppContext.getInstance().getCollectionLoader().verifyInviteCode(activity, this, activity.inviteCode);
    }

    @Override
    public void onSuccess(EntityWrapper result) {
        ToastUtils.show(activity, "邀请码验证成功");
        // Adds the code to the activity's params map and posts the whole map through EventBus, so
        // any entries already in the map travel with it.
        activity.params.put("VerifyInviteCode", activity.inviteCode);
        EventBus.getDefault().post(activity.params);
        activity.finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        // The screen stays open on a refusal, so another code can be typed.
        ToastUtils.show(activity, errorMessage);
    }
}
