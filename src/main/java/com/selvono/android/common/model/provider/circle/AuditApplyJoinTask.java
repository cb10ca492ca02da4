/*
 * Carries a group id, a check type and a user id to the owning provider's
 * dataSource.auditApplyJoin and returns its wrapper unchanged.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that runs auditApplyJoin for one user in a group.
 */
class AuditApplyJoinTask extends RequestTask {

    final MyGroupProvider provider;

    AuditApplyJoinTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, int groupId, int checkType,
            int userId) {
        super(activity, listener);
        this.provider = provider;
        this.groupId = groupId;
        this.checkType = checkType;
        this.userId = userId;
    }

    /**
     * These final fields are declared below the constructor, and each is still set exactly once
     * there.
     */
    private final int groupId, checkType, userId;

    @Override
    public Object request() {
        // request() returns what loadGroupEntityByRanges gets from the single auditApplyJoin call.
        return loadGroupEntityByRanges();
    }

    /**
     * The three ints go in the order groupId, checkType, userId. Keep the constructor and the api
     * call in the same order, since a swap compiles.
     */
    public EntityWrapper loadGroupEntityByRanges() {
        return provider.dataSource.auditApplyJoin(groupId, checkType, userId);
    }

}
