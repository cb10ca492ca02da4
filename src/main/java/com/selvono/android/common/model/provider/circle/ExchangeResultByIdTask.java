/*
 * Background request that exchanges the prize with the given id through the HomePageProvider's
 * pointsStore and returns the exchange result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.model.provider.RequestTask;

class ExchangeResultByIdTask extends RequestTask {

    final HomePageProvider provider;

    ExchangeResultByIdTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, Integer id) {
        super(activity, listener);
        this.provider = provider;
        this.id = id;
    }

    private final Integer id;

    @Override
    public Object request() {
        return loadExchangeResultById();
    }

    public DuiHuanResult loadExchangeResultById() {
        // request delegates here, so whatever exchangePrize returns becomes the task's result
        // object.
        return provider.pointsStore.exchangePrize(id);
    }

}
