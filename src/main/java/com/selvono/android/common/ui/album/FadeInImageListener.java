/*
 * Image loader listener for full-size pages: it scales images to fit inside the view and fades
 * each URI in over 500 ms the first time its load completes in the process.
 */
package com.selvono.android.common.ui.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 渐显图片的监听器
 * 
 *
 */
public class FadeInImageListener extends SimpleImageLoadingListener {

    // 记录已显示的urls
    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Whether a URI has been seen is checked against a static list shared by all instances of this
     * class and separate from AlphaFadeImageListener's; entries are never removed here.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the view untouched.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                // 渐显当前图像
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }


}
