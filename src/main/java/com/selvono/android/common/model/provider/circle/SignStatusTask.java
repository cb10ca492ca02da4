/*
 * Fetches a SignResult from the pointsStore of the HomePageProvider given at construction, and
 * run() hands it back as a plain Object for AsyncPairTask.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.model.provider.AsyncPairTask;

/**
 * Pair task that asks whether the user has signed in today. The data string only goes to AsyncPairTask.
 */
class SignStatusTask extends AsyncPairTask {

    /**
     * Used only to reach its pointsStore on each run; being final, it is never replaced after
     * construction.
     */
    final HomePageProvider provider;

    SignStatusTask(HomePageProvider provider, Activity activity,
            ResultCallback firstCallback,
            ResultCallback secondCallback, String data) {
        super(activity, firstCallback, secondCallback, data);
        this.provider = provider;
    }

    @Override
    public Object run() {
        return loadSignResult();
    }

    /**
     * sign() takes no arguments, and running the task twice calls it twice.
     */
    public SignResult loadSignResult() {
        // Each call asks the store again; the task caches no result between runs.
        return provider.pointsStore.isUserSignature();
    }

}
