/*
 * Reports a freeze request made from DynamicListAdapter with a toast: a fixed success text on
 * success and a fixed failure text on failure, ignoring both the returned wrapper and the error
 * string.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class FreezeCallback implements ResultCallback<EntityWrapper> {
    final DynamicListAdapter owner;

    FreezeCallback(DynamicListAdapter owner) {
        this.owner = owner;
    }

    @Override
	public void onSuccess(EntityWrapper t) {
        ToastUtils.show(owner.activity, "冻结成功");
    }

    @Override
	public void onFailure(String error) {
        ToastUtils.show(owner.activity, "冻结失败");
    }
}
