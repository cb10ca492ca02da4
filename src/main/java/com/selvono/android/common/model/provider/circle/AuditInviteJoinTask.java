/*
 * Carries a group id and a check type to the owning provider's dataSource.auditInviteJoin and
 * returns its wrapper unchanged.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that runs auditInviteJoin for a group with a check type.
 */
class AuditInviteJoinTask extends RequestTask {

    final MyGroupProvider provider;

    AuditInviteJoinTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, int groupId, int checkType) {
        super(activity, listener);
        this.provider = provider;
        this.groupId = groupId;
        this.checkType = checkType;
    }

    /**
     * These final fields are declared below the constructor and are assigned only there.
     */
    private final int groupId;
    private final int checkType;

    @Override
    public Object request() {
        return loadGroupEntityByRange();
    }

    /**
     * groupId and checkType are both ints and go in this order; a swap would still compile.
     */
    public EntityWrapper loadGroupEntityByRange() {
        // dataSource is looked up through provider at call time, and the values are sent without
        // checks.
        return provider.dataSource.auditInviteJoin(groupId, checkType);
    }

}
