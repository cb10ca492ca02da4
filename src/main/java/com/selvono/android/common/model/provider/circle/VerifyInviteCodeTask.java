/*
 * The code is fixed at construction and passed unchanged to verifyInviteCode, so checking another
 * code needs a new task.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that checks an invite code through the points store.
 */
class VerifyInviteCodeTask extends RequestTask {

    final HomePageProvider provider;

    VerifyInviteCodeTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, String code) {
        super(activity, listener);
        this.provider = provider;
        this.code = code;
    }

    private final String code;

    @Override
    public Object request() {
        return loadEntityByCode();
    }

    public EntityWrapper loadEntityByCode() {
        // Whatever verifyInviteCode returns becomes the task's result. Nothing is cached on the
        // provider.
        return provider.pointsStore.verifyInviteCode(code);
    }

}
