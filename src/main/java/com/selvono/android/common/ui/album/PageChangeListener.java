/*
 * Keeps the album title showing the one-based page number over the image count; position 0 of 5
 * images gives 1/5.
 */
package com.selvono.android.common.ui.album;

import com.selvono.android.common.ui.widget.circlepageindicator.CirclePageIndicator;

class PageChangeListener implements CirclePageIndicator.OnPageSelectedListener {
	final AlbumCircleActivity activity;
	PageChangeListener(AlbumCircleActivity albumActivity) {
		activity = albumActivity;
	}

	@Override
	public void onPageSelected(int position) {
		// The integer addition runs before string concatenation, so position 0 yields 1, not 10.
		activity.getTitleBar().setTitle(1 + position + "/" + activity.images.size());
	}


}
