/*
 * Result handler for the sign-in request made from the task screen. On success it toasts the
 * points earned, stores the days in a row under "Signature" in owner.extras and posts that whole
 * map through EventBus.
 */
package com.selvono.android.common.ui.setting.integral;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

/**
 * A done sign-in shows its points and posts the extras map, which counts the task once more here
 * and reloads the points home page.
 */
class SignScoreResultCallback implements ResultCallback<SignScoreWrapper> {
    final ActivityMineInfo owner;

    SignScoreResultCallback(ActivityMineInfo object) {
        owner = object;
    }

    @Override
    public void onSuccess(SignScoreWrapper wrapper) {
        UIHelper.showPointsToast(owner, wrapper.getResponse().getScore());
        // Put before posting, so subscribers see the new count; an earlier "Signature" value in
        // the map is overwritten.
        owner.extras.put("Signature", wrapper.getResponse().getSignatureNum());
        EventBus.getDefault().post(owner.extras);
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure nothing is posted and extras is left as it was.
        ToastUtils.show(owner.context, errorMessage);
    }
}
