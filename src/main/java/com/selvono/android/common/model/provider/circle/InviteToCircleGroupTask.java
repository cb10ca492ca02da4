/*
 * Task that invites users to a circle group. The group id and a userIds string go to
 * MyGroupProvider's dataSource.inviteToCircleGroup, whose EntityWrapper is returned.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that invites the users in userIds to a circle group through inviteToCircleGroup.
 */
class InviteToCircleGroupTask extends RequestTask {

    final MyGroupProvider provider;

    /**
     * groupId comes before userIds in both the constructor and the data-source call.
     */
    InviteToCircleGroupTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, int groupId, String userIds) {
        super(activity, listener);
        this.provider = provider;
        this.groupId = groupId;
        this.userIds = userIds;
    }

    private final int groupId;
    private final String userIds;

    @Override
    public Object request() {
        return loadGroupEntityWithName();
    }

    /**
     * userIds is a single string, handed on unparsed.
     */
    public EntityWrapper loadGroupEntityWithName() {
        return provider.dataSource.inviteToCircleGroup(groupId, userIds);
    }

}
