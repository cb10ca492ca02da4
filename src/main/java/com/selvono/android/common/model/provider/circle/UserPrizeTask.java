/*
 * AsyncPairTask that loads the user's prize through getUserPrize on the HomePageProvider's
 * pointsStore.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.model.provider.AsyncPairTask;

class UserPrizeTask extends AsyncPairTask {

    final HomePageProvider provider;

    UserPrizeTask(HomePageProvider provider, Activity activity,
            ResultCallback firstCallback,
            ResultCallback secondCallback, String data) {
        // The callbacks and data go only to AsyncPairTask. run returns the store's result
        // directly.
        super(activity, firstCallback, secondCallback, data);
        this.provider = provider;
    }

    @Override
    public Object run() {
        return loadUserPrize();
    }

    public UserPrize loadUserPrize() {
        return provider.pointsStore.getUserPrize();
    }

}
