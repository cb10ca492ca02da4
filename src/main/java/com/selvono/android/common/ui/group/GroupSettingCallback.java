/*
 * Finishes an invite-setting update on GroupInfoActivity, clearing updatingInfo on both success
 * and failure.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupSettingCallback implements ResultCallback<EntityWrapper> {
    GroupInfoActivity activity;

    GroupSettingCallback(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.updatingInfo = false;
        // An inviteMode of 0 shows allIcon and 1 shows onlyIcon; any other value leaves both icons
        // as they were.
        if (activity.inviteMode == 0) {
            activity.onlyIcon.setVisibility(View.GONE);
            activity.allIcon.setVisibility(View.VISIBLE);
        } else if (activity.inviteMode == 1) {
            activity.onlyIcon.setVisibility(View.VISIBLE);
            activity.allIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String message) {
        activity.updatingInfo = false;
        // On failure the icons keep their old state and only a toast appears.
        ToastUtils.show(activity, message);
    }
}
