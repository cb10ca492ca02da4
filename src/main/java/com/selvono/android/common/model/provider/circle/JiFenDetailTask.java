/*
 * AsyncPairTask that loads the points detail from the HomePageProvider's pointsStore and returns
 * it from run.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.model.provider.AsyncPairTask;

class JiFenDetailTask extends AsyncPairTask {

    final HomePageProvider provider;

    JiFenDetailTask(HomePageProvider provider, Activity activity,
            ResultCallback firstCallback,
            ResultCallback secondCallback, String data) {
        // Both callbacks and data go only to AsyncPairTask. This class never reads them itself.
        super(activity, firstCallback, secondCallback, data);
        this.provider = provider;
    }

    @Override
    public Object run() {
        return loadJiFenDetail();
    }

    public JiFenDetailWrapper loadJiFenDetail() {
        return provider.pointsStore.getJiFenDetail();
    }

}
