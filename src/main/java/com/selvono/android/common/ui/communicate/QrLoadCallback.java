/*
 * Fills activity.qrBitmap with no dialog of its own; QrClickCallback writes the same field.
 */
package com.selvono.android.common.ui.communicate;

import android.graphics.Bitmap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Keeps the group's QR code made when the info screen opens, for the card.
 */
class QrLoadCallback implements ResultCallback<Bitmap> {
    final ChatGroupInfoActivity activity;

    QrLoadCallback(ChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        activity.qrBitmap = bitmap;
    }

    @Override
    public void onFailure(String message) {
        // A failure leaves qrBitmap as it was and only shows the message.
        ToastUtils.show(activity, message);
    }
}
