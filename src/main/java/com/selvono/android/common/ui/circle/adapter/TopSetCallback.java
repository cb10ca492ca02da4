/*
 * Handles the server reply when a dynamic's top flag is set. On success it removes the row at the
 * captured index from the adapter's list instead of updating it, then redraws, notifies
 * adapter.callback and toasts. On failure it shows the server's message.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class TopSetCallback implements ResultCallback<EntityWrapper> {
    final DynamicMoreActionListener parent;
    private final int position;

    TopSetCallback(DynamicMoreActionListener moreActionListener, int index) {
        parent = moreActionListener;
        position = index;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {

        parent.parent.adapter.details.remove(position);
        parent.parent.adapter.notifyDataSetChanged();
        // onChanged runs after the removal and redraw, so its receiver sees the shortened list.
        parent.parent.adapter.callback.onChanged();
        ToastUtils.show(parent.parent.adapter.activity, "置顶成功");

    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.adapter.activity, errMsg);
    }
}
