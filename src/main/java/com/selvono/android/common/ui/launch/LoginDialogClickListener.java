/*
 * Handles a pick from the forgot-password menu by item index. Index 0 opens
 * RegisterPhoneNumberActivity in "fogetPsw" style with a slide-left transition, and index 1 starts
 * phone quick login.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvono.android.rrsy.R;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	LoginDialogClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 忘记密码
			Intent intent2 = new Intent(activity,
					RegisterPhoneNumberActivity.class);
			intent2.putExtra("style", "fogetPsw");
			activity.startActivity(intent2);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case 1:// 手机快速登录
			RegisterPhoneNumberActivity.launch(activity, 0);
			break;
		}
		// Runs for any index, so an unmatched item just closes the menu.
		dialog.dismiss();
	}
}
