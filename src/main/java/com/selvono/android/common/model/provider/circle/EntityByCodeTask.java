package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that looks up an entity by a string code.
 */
class EntityByCodeTask extends RequestTask {

    final HomePageProvider provider;

    EntityByCodeTask(HomePageProvider provider, Activity activity,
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

    /**
     * The code is passed on unchecked, so a null or empty code reaches getEntityByCode as is.
     */
    public EntityWrapper loadEntityByCode() {
        return provider.pointsStore.verifyInviteCode(code);
    }

}
