/*
 * Key listener for a progress dialog. A back-key press dismisses the dialog and, when cancelable,
 * also runs the Activity's back handling. Only ACTION_DOWN is checked, so the key-up does not
 * repeat it.
 */
package com.selvono.android.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
	private final ProgressDialog dialog;
	private final boolean cancelable;
	private final Activity activity;

	ProgressKeyListener(ProgressDialog dialog, boolean cancelable, Activity activity) {
		this.dialog = dialog;
		this.cancelable = cancelable;
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.dismiss();
			if (cancelable)
				activity.onBackPressed();
		}
		// Returning false leaves the event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}
}
