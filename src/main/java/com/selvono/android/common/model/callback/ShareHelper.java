/*
 * Declares one asynchronous load of the share content, delivered to the callback.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;

import com.selvono.android.common.model.entity.ShareContentWrapper;

/**
 * Loads the content that the app shares (text, logo, download address).
 */
public interface ShareHelper {

	void loadShareContent(Activity activity, ResultCallback<ShareContentWrapper> callback);
}
