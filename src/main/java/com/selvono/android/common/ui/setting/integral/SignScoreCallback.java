/*
 * Result handler for the sign-in request of the points home page. On success it updates the page's
 * state from the reply before redrawing: signedDays takes the reply's days in a row, and the
 * points detail's score grows by the points earned.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignScoreResult;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

/**
 * A done sign-in adds its points to the shown score and shows the days in a row; a refused one
 * shows the server's message.
 */
class SignScoreCallback implements ResultCallback<SignScoreWrapper> {
    final ActivityJiFenHomePage owner;

    SignScoreCallback(ActivityJiFenHomePage object) {
        owner = object;
    }

    @Override
    public void onSuccess(SignScoreWrapper wrapper) {
        SignScoreResult result = wrapper.getResponse();
        owner.signedDays = result.getSignatureNum();
        // Adds to the shown score locally instead of reloading it: a score of 120 and a reply
        // score of 5 give 125.
        owner.detail.setScore(owner.detail.getScore() + result.getScore());
        owner.showUserInfo();
        UIHelper.showPointsToast(owner, result.getScore());
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failure leaves signedDays and the score unchanged.
        ToastUtils.show(this.owner.context, errorMessage);
    }
}
