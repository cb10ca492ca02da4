/*
 * Result handler for the sign-in state request of the points home page. It stores the response in
 * owner.signedDays and then redraws the user info.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Takes today's sign-in state (0 when not signed in yet, else the days in a row) and shows the
 * user's points and sign-in state.
 */
class SignCallback implements ResultCallback<SignResult> {
    final ActivityJiFenHomePage owner;

    SignCallback(ActivityJiFenHomePage object) {
        owner = object;
    }

    @Override
    public void onSuccess(SignResult result) {
        // A null reply keeps the earlier signedDays and leaves the view as it was.
        if (result != null) {
            owner.signedDays = result.getResponse();
            owner.showUserInfo();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failure only shows the message; signedDays is not touched.
        ToastUtils.show(this.owner.context, errorMessage);
    }
}
