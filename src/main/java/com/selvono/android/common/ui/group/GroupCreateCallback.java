/*
 * Handles the reply to creating a group in GroupAddActivity. For a non-null group it dismisses the
 * loading dialog, posts the entity on the EventBus under addCircleGroup so MyGroupListView can
 * append it, and stores the new circle id. It then opens member selection for that group.
 */
package com.selvono.android.common.ui.group;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class GroupCreateCallback implements ResultCallback<MyGroupWrapper> {
    GroupAddActivity activity;

    GroupCreateCallback(GroupAddActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(MyGroupWrapper value) {
        // A success that carries no group leaves the loading dialog up and the screen open.
        if (value.getResponse() != null) {
            activity.loadingDialog.dismiss();
            Map<String, Object> content = new HashMap<String, Object>();
            MyGroupEntity entity = value.getResponse();
            content.put("addCircleGroup", entity);
            activity.groupId = entity.getCircleId();

            EventBus.getDefault().post(content);

            // groupId must be assigned before this line, because the selection handler is built
            // with it.
            activity.memberSelector = new UserSelectHandler(activity, activity.groupId, activity.memberSelectListener);
            // When the selection screen returns, GroupCreateCloseListener finishes
            // GroupAddActivity.
            UserSelectActivity.launch(activity, activity.memberSelector, new GroupCreateCloseListener(this));
        }
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
    }

}
