/*
 * When run, scrolls the picture strip of DynamicPostActivity fully to its right end.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class ScrollToEndRunnable implements Runnable {

	final DynamicPostActivity activity;

	ScrollToEndRunnable(DynamicPostActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.picsScrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
