/*
 * Background request that loads user info for one id from the HomePageProvider's pointsStore,
 * typed as a HomePageDetailWapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.HomePageDetailWapper;
import com.selvono.android.common.model.provider.RequestTask;

class HomePageDetailTask extends RequestTask {

    final HomePageProvider provider;

    HomePageDetailTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int id) {
        super(activity, listener);
        this.provider = provider;
        this.id = id;
    }

    private final int id;

    @Override
    public Object request() {
        return loadHomePageDetail();
    }

    public HomePageDetailWapper loadHomePageDetail() {
        // The store call runs on every request. Nothing is cached on the provider.
        return provider.pointsStore.getUserInfo(id);
    }

}
