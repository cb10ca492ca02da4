/*
 * Task that passes one int to HomePageProvider's pointsStore.setUserSex and returns the
 * EntityWrapper as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that sets the user's sex through the points store.
 */
class SetUserSexTask extends RequestTask {

    final HomePageProvider provider;

    SetUserSexTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int entityId) {
        super(activity, listener);
        this.provider = provider;
        this.entityId = entityId;
    }

    /**
     * Named entityId but used only as the value sent to setUserSex, and it is not checked or
     * mapped here.
     */
    private final int entityId;

    @Override
    public Object request() {
        return loadEntityById();
    }

    /**
     * Returns the wrapper as the store gives it; nothing is cached.
     */
    public EntityWrapper loadEntityById() {
        return provider.pointsStore.setUserSex(entityId);
    }

}
