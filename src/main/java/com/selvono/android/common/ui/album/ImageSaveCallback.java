/*
 * Reports the result of saving an album image. On success it shows a toast with the saved location
 * formatted into a template string; on failure it shows the supplied message as is.
 */
package com.selvono.android.common.ui.album;

import android.net.Uri;
import android.text.TextUtils;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class ImageSaveCallback implements ResultCallback<Uri> {
	final AlbumCircleActivity.ImagePagerAdapter adapter;
	ImageSaveCallback(AlbumCircleActivity.ImagePagerAdapter pagerAdapter) {
		adapter = pagerAdapter;
	}

	@Override
	public void onSuccess(Uri result) {
		// An empty URI string counts as nothing saved, so no toast appears.
		if (!TextUtils.isEmpty(result.toString())) {
			String tips = adapter.activity.getResources().getString(R.string.tips_image_saved);
			ToastUtils.show(adapter.activity, String.format(tips, result));
		}

		
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.show(adapter.activity, message);
	}
}
