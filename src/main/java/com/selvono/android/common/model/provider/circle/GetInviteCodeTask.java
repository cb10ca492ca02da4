/*
 * Task with no arguments that, when run, calls HomePageProvider's pointsStore.getUserInviteCode
 * and returns the VerifyInviteCode it yields.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.VerifyInviteCode;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that runs getUserInviteCode on the points store. The task carries no input of its own.
 */
class GetInviteCodeTask extends RequestTask {

    final HomePageProvider provider;

    GetInviteCodeTask(HomePageProvider provider, Activity activity,
            ResultCallback listener) {
        super(activity, listener);
        // Only the provider is stored, so every run of this task asks the store afresh.
        this.provider = provider;
    }

    @Override
    public Object request() {
        return loadVerifyInviteCode();
    }

    /**
     * verifyInviteCode is called without arguments, and its result is returned unchanged.
     */
    public VerifyInviteCode loadVerifyInviteCode() {
        return provider.pointsStore.getUserInviteCode();
    }

}
