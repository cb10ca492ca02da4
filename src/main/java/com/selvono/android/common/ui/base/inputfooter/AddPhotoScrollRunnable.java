/*
 * Deferred task that scrolls the footer's thumbnail strip to its right end, reaching the strip
 * through the listener that posted it.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.widget.ScrollView;

class AddPhotoScrollRunnable implements Runnable {

	final AddPhotoClickListener owner;

	AddPhotoScrollRunnable(AddPhotoClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.footer.imageScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
	}
}
