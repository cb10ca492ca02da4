/*
 * Ends the crop-save progress dialog. Success closes the screen with RESULT_OK and no data;
 * failure shows the message and leaves the screen open.
 */
package com.selvono.android.common.ui.album;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;

/**
 * 保存剪切结果回调接口
 * 
 *
 */
class DismissCallback implements ResultCallback<Void> {
    final CropImageActivity activity;

    DismissCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        // The dialog is dismissed on both paths, so it does not outlive the result.
        activity.progressDialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(String errorMsg) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity, errorMsg);
    }

}
