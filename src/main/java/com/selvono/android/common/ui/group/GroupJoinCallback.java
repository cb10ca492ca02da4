/*
 * Updates GroupInfoActivity after a join succeeds. The join button hides, the quit button shows
 * and the entity is marked joined with isJoin 1. The entity is then posted on the EventBus under
 * addCircleGroup so MyGroupListView appends it.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class GroupJoinCallback implements ResultCallback<EntityWrapper> {
    GroupInfoActivity activity;

    GroupJoinCallback(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.joinText.setVisibility(View.GONE);
        activity.quitText.setVisibility(View.VISIBLE);
        activity.groupEntity.setIsJoin(1);
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("addCircleGroup", activity.groupEntity);
        EventBus.getDefault().post(content);
        // An inviteType of 0 shows the add-member row and any other value hides it; for example, 1
        // hides it.
        if (activity.groupEntity.getInviteType() == 0) {
            activity.addMemberLayout.setVisibility(View.VISIBLE);
        } else {
            activity.addMemberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
