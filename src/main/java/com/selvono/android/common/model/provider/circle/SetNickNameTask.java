/*
 * Task that sends a name string to HomePageProvider's pointsStore.setNickName and returns its
 * EntityWrapper as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that sets the user's nickname through the points store.
 */
class SetNickNameTask extends RequestTask {

    final HomePageProvider provider;

    SetNickNameTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, String name) {
        super(activity, listener);
        this.provider = provider;
        this.name = name;
    }

    /**
     * Final and set in the constructor, so each task sends one fixed name, and a new name needs a
     * new task.
     */
    private final String name;

    @Override
    public Object request() {
        return loadEntityByName();
    }

    /**
     * The name is not checked here; it goes to getEntityByName exactly as given.
     */
    public EntityWrapper loadEntityByName() {
        return provider.pointsStore.setNickName(name);
    }

}
