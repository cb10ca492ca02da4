/*
 * Confirm button that dismisses the dialog, finishes the profile screen and then applies a
 * slide-right exit transition, which overridePendingTransition takes right after finish.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;

import com.selvono.android.rrsy.R;

class PortraitExitClickListener implements DialogInterface.OnClickListener {
	final ChangeUserPortraitActivity activity;
	PortraitExitClickListener(ChangeUserPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
