/*
 * Universal Image Loader listener for the splash screen that only overrides the failure event. All
 * other loading events keep the base class's empty handling.
 */
package com.selvono.android.common.ui.launch;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvono.android.rrsy.R;

/**
 * Loads the stored splash image; when it can't be read, the bundled image is shown instead.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
	final SplashActivity activity;

	ImageLoadListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The bundled drawable goes on activity.background, not on the view passed in, so the
		// fallback always lands on the splash background.
		activity.background.setImageResource(R.drawable.welcome_bg);
	}
}
