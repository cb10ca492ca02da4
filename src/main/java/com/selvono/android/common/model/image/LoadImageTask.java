/*
 * RequestTask calls request(), which returns the Bitmap produced by loadImage, and RequestTask
 * then passes that result to the callback. The address prefix picks the loader. An http or https
 * address goes to ModelUtils.loadBitmapFromUrl, and anything else is treated as a local path.
 */
package com.selvono.android.common.model.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Decodes an image in the background, from the network for an http(s) address and from the file
 * system otherwise, downsampled as ModelUtils does.
 */
class LoadImageTask extends RequestTask {
	private final String fileUrl;
	private final Context context;

	LoadImageTask(Activity activity, ResultCallback callback, String fileUrl, Context context) {
		super(activity, callback);
		this.fileUrl = fileUrl;
		this.context = context;
	}

	@Override
	public Object request() {
		return loadImage();
	}

	public Bitmap loadImage() {
		if (fileUrl != null && (fileUrl.startsWith("http://") || fileUrl.startsWith("https://"))) {
			return ModelUtils.loadBitmapFromUrl(fileUrl);
		}
		String path = fileUrl;
		if (path != null && path.startsWith("file://")) {
			path = path.substring("file://".length());
		}
		return ModelUtils.loadBitmapFromFile(path);
	}
}
