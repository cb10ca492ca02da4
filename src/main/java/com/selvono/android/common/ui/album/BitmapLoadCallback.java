/*
 * Receives the decoded source image for the crop screen and rejects images under 60 pixels on
 * either side. It then corrects the orientation, hands the bitmap to the crop view and reveals
 * that view on a later main-loop pass.
 */
package com.selvono.android.common.ui.album;

import android.graphics.Bitmap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.CacheUtils;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

/**
 * 位图加载结果回调接口
 * 
 *
 */
class BitmapLoadCallback implements ResultCallback<Bitmap> {

    final CropImageActivity activity;

    BitmapLoadCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap obj) {
        activity.bitmap = obj;
        // For example, a 59 by 800 bitmap is rejected; finish only requests closing, so the steps
        // below still run.
        if (activity.bitmap.getWidth() < 60 || activity.bitmap.getHeight() < 60) {
            ToastUtils.showToast(activity, R.string.tips_image_too_small);
            activity.finish();
        }
        // 如果是本地文件，则剥离本地前缀
        if (activity.imagePath.startsWith(CacheUtils.FILE_PREFIX)) {
            // adjustOrientation is given the path without the file prefix.
            activity.imagePath = activity.imagePath.substring(CacheUtils.FILE_PREFIX.length());
        }

        // 调整图像方向
        activity.bitmap = BitmapHelper.adjustOrientation(activity.imagePath, activity.bitmap);
        activity.cropImageView.setCropBitmap(activity.bitmap);

        // A zero delay still queues the runnable behind the current message, so the visibility
        // switch happens after setCropBitmap has been processed.
        activity.cropImageView.postDelayed(new PostLayoutRunnable(this), 0);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showToast(activity, errorMsg);
        activity.finish();
    }

}
