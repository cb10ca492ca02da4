/*
 * Holds four ints and, when RequestTask calls request(), passes them to the owning provider's
 * pointsStore.addJiFenInfo and returns the resulting DuiHuanResult as is.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that submits a prize exchange through the points store's addJiFenInfo.
 */
class AddJiFenInfoTask extends RequestTask {

    /**
     * pointsStore is reached through this provider each time the request runs.
     */
    final HomePageProvider provider;

    AddJiFenInfoTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int prizeId, int pageSize,
            int receiveAddressId, int contactInfo) {
        super(activity, listener);
        this.provider = provider;
        this.prizeId = prizeId;
        this.pageSize = pageSize;
        this.receiveAddressId = receiveAddressId;
        this.contactInfo = contactInfo;
    }

    /**
     * These fields are declared after the constructor but are final, so each is assigned exactly
     * once there. None of them is range-checked, so zero or negative values are sent as given.
     */
    private final int prizeId, pageSize, receiveAddressId, contactInfo;

    @Override
    public Object request() {
        return loadExchangeResult();
    }

    /**
     * The four ints go to exchange in constructor order: prizeId, pageSize, receiveAddressId,
     * contactInfo. Swapping any of them still compiles, so keep both signatures in step.
     */
    public DuiHuanResult loadExchangeResult() {
        return provider.pointsStore.addJiFenInfo(prizeId, pageSize,
                receiveAddressId, contactInfo);
    }

}
