/*
 * Removes a dynamic from the adapter's list once the server confirms the deletion, then redraws
 * and toasts. On failure it shows the server's message.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DeleteDynamicCallback implements ResultCallback<EntityWrapper> {
    final DynamicMoreActionListener parent;
    private final int position;

    DeleteDynamicCallback(DynamicMoreActionListener moreActionListener, int index) {
        parent = moreActionListener;
        position = index;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {

        // The row is removed by the list index captured when the menu was built, so the list must
        // not have shifted since then.
        parent.parent.adapter.details.remove(position);
        parent.parent.adapter.notifyDataSetChanged();
        ToastUtils.show(parent.parent.adapter.activity, "删除成功");

    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.adapter.activity, errMsg);
    }
}
