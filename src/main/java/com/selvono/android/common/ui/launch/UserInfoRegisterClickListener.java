/*
 * Dialog button that dismisses the dialog, opens RegisterPhoneNumberActivity in "register" style,
 * finishes the current screen and plays the slide-right animation.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvono.android.common.utils.UIHelper;

class UserInfoRegisterClickListener implements DialogInterface.OnClickListener {
	final UserInfoPhoneNumberActivity activity;
	UserInfoRegisterClickListener(UserInfoPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, RegisterPhoneNumberActivity.class);
		intent.putExtra("style", "register");
		activity.startActivity(intent);
		// Finishing here keeps this screen out of the back stack once registration restarts.
		activity.finish();
		UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_RIGHT);
	}
}
