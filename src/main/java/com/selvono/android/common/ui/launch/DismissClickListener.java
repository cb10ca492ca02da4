/*
 * Button handler that dismisses the clicked dialog itself, unlike the listeners that close the
 * flow's errorDialog field.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final VerifyCodeHelper flow;
	DismissClickListener(VerifyCodeHelper flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
