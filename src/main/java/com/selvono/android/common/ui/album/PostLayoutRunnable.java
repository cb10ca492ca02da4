/*
 * Runs after the source bitmap has been handed to the crop view and replaces the loading indicator
 * with the crop view.
 */
package com.selvono.android.common.ui.album;

import android.view.View;

/**
 * 加载结果回调后展示图像
 * 
 *
 */
class PostLayoutRunnable implements Runnable {
    final BitmapLoadCallback callback;

    PostLayoutRunnable(BitmapLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.cropImageView.setVisibility(View.VISIBLE);
        callback.activity.progressView.setVisibility(View.GONE);
    }
}
