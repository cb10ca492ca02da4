/*
 * Stores a loaded bitmap on GroupInfoActivity as qrBitmap. GroupInfoQrClickListener needs that
 * bitmap before it opens the card screen. A null bitmap keeps any earlier one, and a failure only
 * shows a toast.
 */
package com.selvono.android.common.ui.group;

import android.graphics.Bitmap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

class GroupAvatarCallback implements ResultCallback<Bitmap> {
    GroupInfoActivity activity;

    GroupAvatarCallback(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(Bitmap value) {
        if (value != null) {
            activity.qrBitmap = value;
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity.context, message);
    }

}
