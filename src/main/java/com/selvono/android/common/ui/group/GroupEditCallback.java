/*
 * Completes a group edit. On success it dismisses the saving dialog and posts the activity's
 * groupEntity on the EventBus under EditMyGroupInfo, so MyGroupListView copies name, icon and
 * description into its matching entry; then it closes the screen. On failure the dialog closes but
 * the screen stays open for another try.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class GroupEditCallback implements ResultCallback<EntityWrapper> {
    GroupEditActivity activity;

    GroupEditCallback(GroupEditActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(EntityWrapper value) {
        activity.savingDialog.dismiss();
        Intent result = new Intent();
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("EditMyGroupInfo", activity.groupEntity);
        EventBus.getDefault().post(content);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.savingDialog.dismiss();
        ToastUtils.show(activity.context, message);
    }

}
