/*
 * Posted after images are added; scrolls the thumbnail strip to its right end so the newest
 * thumbnail is visible.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.widget.ScrollView;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class ScrollToEndRunnable implements Runnable {

	final ImageInputFooter footer;

	ScrollToEndRunnable(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void run() {
		footer.imageScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
	}
}
