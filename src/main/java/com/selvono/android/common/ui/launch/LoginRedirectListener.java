/*
 * Confirm-button handler for the already-registered prompt. It saves the phone number, switches to
 * the login screen with a push-left animation and closes the registration screen.
 */
package com.selvono.android.common.ui.launch;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvono.android.common.utils.PrefsManager;
import com.selvono.android.common.utils.UIHelper;

class LoginRedirectListener implements DialogInterface.OnClickListener {
	final PhoneCheckCallback callback;
	private final String phoneNumber;

	LoginRedirectListener(PhoneCheckCallback callback, String phoneNumber) {
		this.callback = callback;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			// The number is stored under the "phonenum" preference key before LoginActivity
			// starts, so the key already holds it when the login screen opens.
			Intent intent = new Intent(callback.activity.context,
					LoginActivity.class);							
			//使用PrefsManager 来存取本地的键值对数据
			PrefsManager.getInstance().getSharePrefs()
			.putValue("phonenum", phoneNumber);
			callback.activity.startActivity(intent);
			UIHelper.playActivityAnim(callback.activity,
					UIHelper.AnimDisplayMode.PUSH_LEFT_ENTER);
			// Finishing after startActivity removes the registration screen, so back from login
			// does not return to it.
			callback.activity.finish();	
	}
}
