/*
 * Task that passes a string to HomePageProvider's pointsStore.setUserSignature and returns its
 * EntityWrapper when RequestTask calls request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that sets the user's signature through the points store.
 */
class SetUserSignatureTask extends RequestTask {

    final HomePageProvider provider;

    SetUserSignatureTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, String key) {
        super(activity, listener);
        this.provider = provider;
        this.key = key;
    }

    /**
     * Named key but sent as the signature value itself. It is set once and cannot change
     * afterwards.
     */
    private final String key;

    @Override
    public Object request() {
        return loadEntityByKey();
    }

    /**
     * The key is not checked here; it reaches getEntityByKey as given.
     */
    public EntityWrapper loadEntityByKey() {
        return provider.pointsStore.setUserSignature(key);
    }

}
