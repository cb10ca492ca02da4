/*
 * Set on a page's loading view after a failed load; a click leaves the album through the
 * activity's onBackPressed.
 */
package com.selvono.android.common.ui.album;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final ImageLoadCallback loader;
	RetryClickListener(ImageLoadCallback callback) {
		loader = callback;
	}

	@Override
	public void onClick(View v) {
		loader.adapter.activity.onBackPressed();//回退
	}
}
