/*
 * Positive button listener of the update dialog. It closes the dialog, then starts the download on
 * the checker that built it.
 */
package com.selvono.android.common.ui;

import android.content.DialogInterface;

/**
 * 现在就更新
 */
class UpdateNowListener implements DialogInterface.OnClickListener {

	final UpdateChecker checker;

	UpdateNowListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		checker.startDownload();
	}
}
