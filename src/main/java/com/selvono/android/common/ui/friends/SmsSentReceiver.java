/*
 * Turns an SMS send report broadcast into a toast, using the result code it carries, and
 * unregisters itself from the inviting activity's context.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.selvono.android.common.utils.ToastUtils;

class SmsSentReceiver extends BroadcastReceiver {
	final SmsInviteCallback owner;

	SmsSentReceiver(SmsInviteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// One report per send: the receiver made for this send goes.
		owner.activity.context.unregisterReceiver(this);
		// Result codes other than OK and generic failure, such as no service or radio off, show
		// nothing.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			ToastUtils.show(owner.activity.context, "短信邀请发送成功");
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			ToastUtils.show(owner.activity.context, "短信邀请发送失败");
			break;
		}
	}
}
