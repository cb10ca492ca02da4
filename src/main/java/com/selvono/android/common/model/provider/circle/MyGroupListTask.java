/*
 * Background request that loads the user's group list from the MyGroupProvider's
 * CircleGroupProvider, using the given longitude and page size.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class MyGroupListTask extends RequestTask {

    final MyGroupProvider provider;

    MyGroupListTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, double lng, Integer pageSize) {
        super(activity, listener);
        this.provider = provider;
        this.lng = lng;
        this.pageSize = pageSize;
    }

    private final double lng;
    private final Integer pageSize;

    @Override
    public Object request() {
        return loadMyGroupList();
    }

    public MyGroupListWrapper loadMyGroupList() {
        // pageSize is unboxed here, so a null pageSize throws NullPointerException when the task
        // runs, not when it is built.
        return provider.dataSource.getMyGroupList(lng, pageSize.intValue());
    }

}
