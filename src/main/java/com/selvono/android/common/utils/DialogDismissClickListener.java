/*
 * Dialog button handler that dismisses the dialog and ignores the clicked button index.
 */
package com.selvono.android.common.utils;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
