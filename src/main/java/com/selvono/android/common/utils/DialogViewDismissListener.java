/*
 * View click handler bound to one Dialog at construction; any click on the view dismisses that
 * dialog.
 */
package com.selvono.android.common.utils;

import android.app.Dialog;
import android.view.View;

class DialogViewDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogViewDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
