/*
 * Background request that calls addSignature on the HomePageProvider's pointsStore and returns the
 * resulting score wrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class SignScoreTask extends RequestTask {

    final HomePageProvider provider;

    SignScoreTask(HomePageProvider provider, Activity activity,
            ResultCallback listener) {
        super(activity, listener);
        this.provider = provider;
    }

    @Override
    public Object request() {
        return loadSignScore();
    }

    public SignScoreWrapper loadSignScore() {
        // Each time the task runs, addSignature is called once and its result is returned
        // directly.
        return provider.pointsStore.addSignature();
    }

}
