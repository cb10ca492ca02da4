/*
 * AsyncPairTask that loads the user's prize list from the HomePageProvider's pointsStore.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.model.provider.AsyncPairTask;

class UserPrizeListTask extends AsyncPairTask {

    final HomePageProvider provider;

    UserPrizeListTask(HomePageProvider provider, Activity activity,
            ResultCallback firstCallback,
            ResultCallback secondCallback, String data) {
        super(activity, firstCallback, secondCallback, data);
        this.provider = provider;
    }

    @Override
    public Object run() {
        return loadUserPrizeList();
    }

    public UserPrize loadUserPrizeList() {
        // Calls getMyPrizeList, not getUserPrize as UserPrizeTask does, though both return a
        // UserPrize.
        return provider.pointsStore.getMyPrizeList();
    }

}
