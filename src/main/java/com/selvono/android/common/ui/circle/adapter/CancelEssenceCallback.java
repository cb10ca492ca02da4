/*
 * Handles the server reply when an admin removes essence status from a dynamic. On success it
 * clears the flag on the held DynamicDetail, writes that object back into the adapter's list at
 * the captured index and redraws. Either way it shows a toast.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CancelEssenceCallback implements ResultCallback<EntityWrapper> {
    final DynamicMoreActionListener parent;
    private final DynamicDetail detail;
    private final int position;

    CancelEssenceCallback(DynamicMoreActionListener moreActionListener, DynamicDetail dynamicDetail, int index) {
        parent = moreActionListener;
        detail = dynamicDetail;
        position = index;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {

        // The flag is changed locally only after the server confirms, so the row always matches
        // what the server accepted.
        detail.setIsEssence(false);
        parent.parent.adapter.details.set(position, detail);
        parent.parent.adapter.notifyDataSetChanged();
        ToastUtils.show(parent.parent.adapter.activity, "取消精华成功");

    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtils.show(parent.parent.adapter.activity, "取消精华失败");
    }
}
