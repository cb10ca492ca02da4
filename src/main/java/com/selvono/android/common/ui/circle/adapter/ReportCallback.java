/*
 * Shows the outcome of a report request: a fixed success toast, or the server's error message on
 * failure. It reaches the activity through ReportReasonListener, DynamicMoreActionListener and
 * DynamicMoreMenuListener to the adapter.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class ReportCallback implements ResultCallback<EntityWrapper> {
    final ReportReasonListener parent;

    ReportCallback(ReportReasonListener reportReasonListener) {
        parent = reportReasonListener;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        ToastUtils.show(parent.parent.parent.adapter.activity, "举报成功");
    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.parent.adapter.activity, errMsg);
    }
}
