/*
 * Background request that checks for an app update through the UpdateProvider's updateStore.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UpdateWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class UpdateTask extends RequestTask {

    final UpdateProvider provider;

    UpdateTask(UpdateProvider provider, Activity activity, ResultCallback listener) {
        super(activity, listener);
        this.provider = provider;
    }

    @Override
    public Object request() {
        return loadUpdate();
    }

    public UpdateWrapper loadUpdate() {
        // Stored on the provider before it is returned, so latestUpdate always holds the latest
        // check's result, even when that result is null.
        provider.latestUpdate = provider.updateStore.checkUpdate();
        return provider.latestUpdate;
    }

}
