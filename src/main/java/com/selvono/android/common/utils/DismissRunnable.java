/*
 * Runnable bound to one Dialog that dismisses it each time run is called.
 */
package com.selvono.android.common.utils;

import android.app.Dialog;

class DismissRunnable implements Runnable {
	private final Dialog dialog;

	DismissRunnable(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
