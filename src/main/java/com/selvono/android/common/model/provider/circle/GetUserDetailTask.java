/*
 * Loads one user's details through AccountManager's user repository. request returns fetch's
 * UserDetailWrapper unchanged to RequestTask.
 */
package com.selvono.android.common.model.provider.circle;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GetUserDetailTask extends RequestTask
{
    final AccountManager owner;
    private final int userId;

    /**
     * Unlike the Activity-based tasks, this one takes a Context and a showError flag, and both go
     * to RequestTask's three-argument constructor.
     */
    GetUserDetailTask(AccountManager accountManager, Context context, ResultCallback resultCallback, boolean showError,
                      int userId)
    {
        super(context, resultCallback, showError);
        this.owner = accountManager;
        this.userId = userId;
    }

    @Override
    public Object request()
    {
        return fetch();
    }

    public UserDetailWrapper fetch() {
        UserDetailWrapper userDetail = owner.userRepository.getUserDetail(userId);
        return userDetail;
    }
}
