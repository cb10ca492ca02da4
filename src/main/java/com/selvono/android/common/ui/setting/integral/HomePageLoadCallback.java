/*
 * When the home page's points detail loads, stores its response in owner.detail and then starts
 * two requests through owner.requestManager: loading the prizes and submitting the sign-in. A
 * failure shows the error message as a toast.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

class HomePageLoadCallback implements ResultCallback<JiFenDetailWrapper> {
    final ActivityJiFenHomePage owner;

    HomePageLoadCallback(ActivityJiFenHomePage object) {
        owner = object;
    }

    @Override
    public void onSuccess(JiFenDetailWrapper detail) {
        // A null result starts neither follow-up request.
        if (detail != null) {
            owner.detail = detail.getResponse();

            owner.requestManager.loadPrizes(owner,
                    owner.prizesCallback, owner.prizesRefreshCallback);

            // The same signCallback is passed for both callback parameters.
            owner.requestManager.submitSign(owner,
                    owner.signCallback, owner.signCallback);
        }

    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.show(this.owner.context, errorMessage);
    }
}
