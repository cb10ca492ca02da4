/*
 * Task that calls MyGroupProvider's dataSource.inviteJoinCircleGroup with an int and a string
 * fixed at construction and returns its EntityWrapper.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Request that runs inviteJoinCircleGroup with an int and a keyword.
 */
class InviteJoinCircleGroupTask extends RequestTask {

    final MyGroupProvider provider;

    InviteJoinCircleGroupTask(MyGroupProvider provider, Activity activity,
            ResultCallback listener, int pageNo, String keyword) {
        super(activity, listener);
        this.provider = provider;
        this.pageNo = pageNo;
        this.keyword = keyword;
    }

    /**
     * Named pageNo but used only as the first argument of inviteJoinCircleGroup. No paging state
     * is read or written.
     */
    private final int pageNo;

    private final String keyword;

    @Override
    public Object request() {
        return loadGroupEntityByName();
    }

    /**
     * pageNo and keyword go on unchanged. MyGroupProvider fills pageNo from its groupId argument.
     */
    public EntityWrapper loadGroupEntityByName() {
        return provider.dataSource.inviteJoinCircleGroup(pageNo, keyword);
    }

}
