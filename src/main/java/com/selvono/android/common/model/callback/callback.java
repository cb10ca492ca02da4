/*
 * Declares app-level calls: the update check, device info upload and download run asynchronously
 * with callbacks, while the splash image path is returned at once.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.entity.UpdateWrapper;

/**
 * App-level services: version check and download, device info and the splash image.
 */
public interface callback {

	void checkUpdate(Activity activity, ResultCallback<UpdateWrapper> callback);

	void uploadDeviceInfo(Activity activity, Context context, ResultCallback<Void> callback);

	/**
	 * Download progress goes to listener; completion carries no value.
	 */
	void download(Activity activity, ResultCallback<Void> callback, ProgressListener listener);

	String getSplashImagePath(Context context);
}
