/*
 * Dialog button that opens LoginActivity with the phone number as the "phoneNumber" extra and
 * finishes the flow's activity. The slide-left animation is requested both before and after
 * startActivity.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvono.android.common.utils.UIHelper;

/**
 * 带上手机号跳转到用户登录界面的点击监听器
 */
class LoginPhoneClickListener implements DialogInterface.OnClickListener {
	private final String phoneNumber;
	final VerifyCodeHelper flow;
	LoginPhoneClickListener(VerifyCodeHelper flow, String phoneNumber) {
		this.flow = flow;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UIHelper.playActivityAnim(flow.activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
		Intent intent = new Intent(flow.activity, LoginActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		flow.activity.startActivity(intent);
		UIHelper.playActivityAnim(flow.activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
		// Finishing removes the current screen, so back from login does not return to it.
		flow.activity.finish();
	}
}
