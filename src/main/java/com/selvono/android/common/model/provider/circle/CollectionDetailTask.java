/*
 * Background request that fetches the circle dynamic collections for one id from the
 * HomePageProvider's pointsStore.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CollectionDetailWapper;
import com.selvono.android.common.model.provider.RequestTask;

class CollectionDetailTask extends RequestTask {

    final HomePageProvider provider;

    CollectionDetailTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int id) {
        super(activity, listener);
        this.provider = provider;
        this.id = id;
    }

    private final int id;

    @Override
    public Object request() {
        return loadCollectionDetail();
    }

    public CollectionDetailWapper loadCollectionDetail() {
        // The id is fixed at construction, so each different id needs a new task. The store's
        // result becomes the task's result.
        return provider.pointsStore.getCircleDynamicCollections(id);
    }

}
