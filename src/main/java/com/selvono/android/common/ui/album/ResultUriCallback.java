/*
 * Returns the URI it receives to the caller as the result intent's data with RESULT_OK and closes
 * the screen. On failure it only shows the message, leaving the screen open.
 */
package com.selvono.android.common.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

class ResultUriCallback implements ResultCallback<Uri> {
    final CropImageActivity activity;

    ResultUriCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(activity, errorMsg);
    }
}
