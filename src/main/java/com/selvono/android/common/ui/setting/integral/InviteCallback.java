/*
 * Result handler for fetching the user's invite code on the task screen. The response is put after
 * a fixed label into owner.subtitle, which then goes to shareContent with the button text first
 * and an empty string second.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.VerifyInviteCode;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Offers the user's invite code for sharing.
 */
class InviteCallback implements ResultCallback<VerifyInviteCode> {
    final ActivityMineInfo owner;

    InviteCallback(ActivityMineInfo object) {
        owner = object;
    }

    @Override
    public void onSuccess(VerifyInviteCode result) {
        owner.subtitle = "我的邀请码：" + result.getResponse();
        owner.shareContent(owner.buttonText, "", owner.subtitle);
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure nothing is shared and subtitle keeps its earlier value.
        ToastUtils.show(owner.context, errorMessage);
    }
}
