/*
 * Used when a tap on ChatGroupInfoActivity needs the group's QR bitmap. The loading dialog closes
 * on either outcome, and a success keeps the bitmap and opens TowDimensionCardActivity with it.
 */
package com.selvono.android.common.ui.communicate;

import android.graphics.Bitmap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Opens the group's QR card once the code asked for by a tap is made.
 */
class QrClickCallback implements ResultCallback<Bitmap> {
    final ChatGroupInfoActivity activity;

    QrClickCallback(ChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        activity.loadingDialog.dismiss();
        // Stored in qrBitmap, the same field QrLoadCallback fills.
        activity.qrBitmap = bitmap;
        TowDimensionCardActivity.start(activity, bitmap, activity.chatGroupInfo, null, 0);
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
    }
}
