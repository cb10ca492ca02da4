/*
 * Receives the server reply when an admin cancels the top flag of a dynamic. On success it clears
 * the flag on the captured DynamicDetail, stores it back at the captured index and redraws the
 * list. It then calls the adapter's callback.onChanged. On failure it shows the server's message.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CancelTopCallback implements ResultCallback<EntityWrapper> {
    final DynamicMoreActionListener parent;
    private final DynamicDetail detail;
    private final int position;

    CancelTopCallback(DynamicMoreActionListener moreActionListener, DynamicDetail dynamicDetail, int index) {
        parent = moreActionListener;
        detail = dynamicDetail;
        position = index;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {

        detail.setIsTop(false);
        parent.parent.adapter.details.set(position, detail);
        parent.parent.adapter.notifyDataSetChanged();
        // Unlike the essence callbacks, top changes also notify adapter.callback, and they do so
        // only after the list has been redrawn.
        parent.parent.adapter.callback.onChanged();
        ToastUtils.show(parent.parent.adapter.activity, "取消置顶");

    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.adapter.activity, errMsg);
    }
}
