/*
 * Stores a loaded group on GroupInfoActivity as groupEntity and then calls bindGroupInfo to show
 * it. A null wrapper or a null response leaves the old entity and the view untouched. Failures
 * only show a toast.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupInfoLoadCallback implements ResultCallback<MyGroupWrapper> {
    GroupInfoActivity activity;

    GroupInfoLoadCallback(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(MyGroupWrapper wrapper) {
        if (wrapper != null && wrapper.getResponse() != null) {
            activity.groupEntity = wrapper.getResponse();
            activity.bindGroupInfo();
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }

}
