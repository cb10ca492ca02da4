/*
 * Passes three ints, named pageNo, pageNo2 and pageSize, to the owning provider's
 * pointsStore.collectCircleDynamic and returns its wrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that collects a dynamic, or marks its comments read, through the points store's
 * collectCircleDynamic.
 */
class CollectDynamicTask extends RequestTask {

    final HomePageProvider provider;

    CollectDynamicTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int pageNo, int pageNo2,
            int pageSize) {
        super(activity, listener);
        this.provider = provider;
        this.pageNo = pageNo;
        this.pageNo2 = pageNo2;
        this.pageSize = pageSize;
    }

    /**
     * These final fields are declared after the constructor and are assigned only there.
     */
    private final int pageNo, pageNo2, pageSize;

    @Override
    public Object request() {
        return loadEntityByRange();
    }

    /**
     * The three ints go to getEntityByRange in constructor order. A swap still compiles, so keep
     * both orders aligned.
     */
    public EntityWrapper loadEntityByRange() {
        // The call made is collectCircleDynamic, with the arguments in the order pageNo, pageNo2,
        // pageSize.
        return provider.pointsStore.collectCircleDynamic(pageNo, pageNo2, pageSize);
    }

}
