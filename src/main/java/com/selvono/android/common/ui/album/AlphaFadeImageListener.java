/*
 * Image loader listener that center-crops thumbnails and fades each URI in only the first time its
 * load completes in the process.
 */
package com.selvono.android.common.ui.album;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The URI list is static, so every instance of this listener shares it. This class never removes
 * entries, and the list is separate from the one in FadeInImageListener.
 */
public class AlphaFadeImageListener extends SimpleImageLoadingListener {

    // 记录已显示的urls
    static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed load with a null bitmap skips both the scale change and the animation.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                // 渐显当前图像
                Animation alphaFadeAnim = new AlphaAnimation(0.5f, 1f);
                // Opacity rises from half to full over 1000 ms; later loads of the same URI appear
                // at once.
                alphaFadeAnim.setDuration(1000);

                imageView.startAnimation(alphaFadeAnim);

                displayedUris.add(imageUri);
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImageView imageView = (ImageView) view;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
