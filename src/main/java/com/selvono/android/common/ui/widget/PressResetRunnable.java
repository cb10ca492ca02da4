/*
 * Clears the pressed state of the given ShiftyImageView, then invalidates it so it redraws as
 * unpressed.
 */
package com.selvono.android.common.ui.widget;

class PressResetRunnable implements Runnable {
	final ShiftyImageView view;

	PressResetRunnable(ShiftyImageView imageView) {
		this.view = imageView;
	}

	@Override
	public void run() {
		this.view.setPressed(false);
		this.view.invalidate();
	}
}
