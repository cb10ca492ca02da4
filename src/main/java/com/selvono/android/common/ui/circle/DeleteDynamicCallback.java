/*
 * After a successful delete, posts the dynamic detail on the activity's event bus for its
 * subscribers and closes the activity. On failure it only dismisses the progress dialog and shows
 * the message.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DeleteDynamicCallback implements ResultCallback<EntityWrapper> {
    final DynamicCommentListActivity activity;

    DeleteDynamicCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(EntityWrapper result) {
        activity.deleteDialog.dismiss();

        activity.eventBus.post(activity.dynamicDetail);

        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        activity.deleteDialog.dismiss();
        ToastUtils.show(activity.context, msg);
    }

}
