/*
 * Task that creates a circle group. The constructor stores a name and three int settings, and when
 * RequestTask invokes request() they go to MyGroupProvider's dataSource.createCircleGroup, whose
 * MyGroupWrapper becomes the result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that creates a circle group from a name and three int settings.
 */
class CreateCircleGroupTask extends RequestTask {

    final MyGroupProvider provider;

    CreateCircleGroupTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, String groupName, int type,
            int isLoation, int isAutoAudit) {
        super(activity, listener);
        this.provider = provider;
        this.groupName = groupName;
        this.type = type;
        this.isLoation = isLoation;
        this.isAutoAudit = isAutoAudit;
    }

    /**
     * These fields are declared after the constructor, but they are final and all set there, so
     * each task sends one fixed set of arguments.
     */
    private final String groupName;
    private final int type, isLoation, isAutoAudit;

    @Override
    public Object request() {
        return loadMyGroupDetailByKeyword();
    }

    /**
     * Despite the method name, this calls createCircleGroup. type, isLoation and isAutoAudit must
     * stay in this order, as a swap still compiles.
     */
    public MyGroupWrapper loadMyGroupDetailByKeyword() {
        return provider.dataSource.createCircleGroup(groupName, type, isLoation,
                isAutoAudit);
    }

}
