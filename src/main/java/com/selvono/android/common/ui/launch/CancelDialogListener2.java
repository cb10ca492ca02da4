/*
 * Button handler that closes the flow's shared errorDialog field rather than the dialog passed to
 * onClick.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final VerifyCodeHelper flow;
	CancelDialogListener2(VerifyCodeHelper flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		flow.errorDialog.dismiss();
	}
}
