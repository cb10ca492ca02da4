/*
 * Task that leaves a circle group. The group id fixed at construction goes to MyGroupProvider's
 * dataSource.exitCircleGroup, and its EntityWrapper is the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request whose only call is exitCircleGroup for the given groupId.
 */
class ExitCircleGroupTask extends RequestTask {

    final MyGroupProvider provider;

    ExitCircleGroupTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, int groupId) {
        super(activity, listener);
        this.provider = provider;
        this.groupId = groupId;
    }

    private final int groupId;

    @Override
    public Object request() {
        return loadGroupEntityById();
    }

    /**
     * Each run sends the exit request again.
     */
    public EntityWrapper loadGroupEntityById() {
        return provider.dataSource.exitCircleGroup(groupId);
    }

}
