/*
 * Button handler that dismisses the flow's shared errorDialog field, whichever dialog the click
 * came from.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final VerifyCodeHelper flow;
	DismissDialogListener2(VerifyCodeHelper flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		flow.errorDialog.dismiss();
	}
}
