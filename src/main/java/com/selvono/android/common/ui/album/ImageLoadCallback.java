/*
 * Listens to one image load in the album pager and switches that page's widgets to match the
 * outcome. On success it shows the loaded image and hides the progress bar and placeholder. On
 * failure it hides the progress bar, shows a download-failed toast and puts a RetryClickListener
 * on the loading view. Start and cancel events change nothing, so the page stays in its loading
 * state until one of the two outcomes arrives.
 */
package com.selvono.android.common.ui.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class ImageLoadCallback implements ImageLoadingListener {

	/**
	 * Package-visible so RetryClickListener can reach the hosting activity through it.
	 */
	final AlbumCircleActivity.ImagePagerAdapter adapter;
	private final ProgressBar progressBar;
	private final View loadingView;
	private final ImageView imageView;
	private final ImageView placeholderView;
	
	ImageLoadCallback(AlbumCircleActivity.ImagePagerAdapter pagerAdapter, ProgressBar bar, View view, ImageView image, ImageView placeholder) {
		adapter = pagerAdapter;
		progressBar = bar;
		loadingView = view;
		imageView = image;
		placeholderView = placeholder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		ToastUtils.show(adapter.activity, R.string.tips_download_image_fail);
		// A new listener replaces any earlier one on the loading view, so repeated failures leave
		// a single handler.
		loadingView.setOnClickListener(new RetryClickListener(this));
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		placeholderView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
