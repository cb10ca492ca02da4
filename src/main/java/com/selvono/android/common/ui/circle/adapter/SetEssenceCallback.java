/*
 * Handles the server reply when a dynamic is marked as essence. On success it sets the flag on the
 * captured DynamicDetail, writes it back at the captured list index, redraws and toasts. On
 * failure it shows a fixed message rather than the server's.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class SetEssenceCallback implements ResultCallback<EntityWrapper> {
    final DynamicMoreActionListener parent;
    private final DynamicDetail detail;
    private final int position;

    SetEssenceCallback(DynamicMoreActionListener moreActionListener, DynamicDetail dynamicDetail, int index) {
        parent = moreActionListener;
        detail = dynamicDetail;
        position = index;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {

        detail.setIsEssence(true);
        // Writing the same object back at the index keeps the row in place. Unlike the top
        // callbacks, this one does not notify adapter.callback.
        parent.parent.adapter.details.set(position, detail);
        parent.parent.adapter.notifyDataSetChanged();
        ToastUtils.show(parent.parent.adapter.activity, "设置精华成功");

    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.adapter.activity, "设置精华失败");
    }
}
