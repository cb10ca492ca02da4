/*
 * Result handler for the sign-in check of the task screen. Both outcomes close owner.signDialog,
 * and owner.signing then records whether taps on the action button stay blocked.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Ends the sign-in check: taps on the action button stay blocked only when today is signed in.
 */
class SignResultCallback implements ResultCallback<SignResult> {
    final ActivityMineInfo owner;

    SignResultCallback(ActivityMineInfo object) {
        owner = object;
    }

    @Override
    public void onSuccess(SignResult result) {
        owner.signDialog.dismiss();
        // Any non-zero response, the days in a row, counts as signed in. A response of 0 leaves
        // signing false, so taps work again.
        owner.signing = result.getResponse() != 0;
        if (owner.signing) {
            // The label changes only in the signed case; otherwise the button keeps its text.
            owner.actionButton.setText("已签到");
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        owner.signDialog.dismiss();
        // A failed check also unblocks the button, so the user can try again.
        owner.signing = false;
        ToastUtils.show(owner.context, errorMessage);
    }
}
