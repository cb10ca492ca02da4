/*
 * Reverses GroupJoinCallback after a quit succeeds. The join button shows, the quit button hides,
 * isJoin becomes 0 and the add-member row hides whatever the invite type. No EventBus message is
 * posted, and failures only show a toast.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupQuitCallback implements ResultCallback<EntityWrapper> {
    GroupInfoActivity activity;

    GroupQuitCallback(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.joinText.setVisibility(View.VISIBLE);
        activity.quitText.setVisibility(View.GONE);
        activity.groupEntity.setIsJoin(0);
        activity.addMemberLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
