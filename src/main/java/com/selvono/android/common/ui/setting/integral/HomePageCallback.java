/*
 * Callback for ActivityJiFenHomePage that leaves the page untouched on success and shows any error
 * message as a toast.
 */
package com.selvono.android.common.ui.setting.integral;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

class HomePageCallback implements ResultCallback<JiFenDetailWrapper> {
    final ActivityJiFenHomePage owner;

    HomePageCallback(ActivityJiFenHomePage object) {
        owner = object;
    }

    @Override
    public void onSuccess(JiFenDetailWrapper detail) {
    }

    @Override
    public void onFailure(String errorMessage) {
        // The toast uses the owner's context field.
        ToastUtils.show(this.owner.context, errorMessage);
    }
}
