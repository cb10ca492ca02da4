/*
 * Reports the outcome of a gag request with a fixed toast either way. It reaches the activity
 * through GagConfirmListener, GagDurationListener, DynamicMoreActionListener and
 * DynamicMoreMenuListener to the adapter.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GagCallback implements ResultCallback<EntityWrapper> {
    final GagConfirmListener parent;

    GagCallback(GagConfirmListener confirmListener) {
        parent = confirmListener;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        ToastUtils.show(parent.parent.parent.parent.adapter.activity, "禁言成功");
    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.parent.parent.adapter.activity, "禁言失败");
    }
}
