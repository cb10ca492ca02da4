/*
 * Background request that searches circle dynamics through the HomePageProvider's pointsStore. The
 * type, page number, latitude, page size and keyword are all fixed when the task is built.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SearchWapper;
import com.selvono.android.common.model.provider.RequestTask;

class SearchTask extends RequestTask {

    final HomePageProvider provider;

    SearchTask(HomePageProvider provider, Activity activity,
            ResultCallback listener, int type, int pageNo,
            double latitude, int pageSize, String key) {
        super(activity, listener);
        this.provider = provider;
        this.type = type;
        this.pageNo = pageNo;
        this.latitude = latitude;
        this.pageSize = pageSize;
        this.key = key;
    }

    private final int type, pageNo, pageSize;
    private final double latitude;
    private final String key;

    @Override
    public Object request() {
        return search();
    }

    public SearchWapper search() {
        // The arguments reach the store in the same order the constructor took them. A single
        // latitude value is the only location sent.
        return provider.pointsStore.searchCircleDynamics(type, pageNo, latitude, pageSize, key);
    }

}
