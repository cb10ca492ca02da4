/*
 * Verify-code helper for the phone registration screen; it turns a chosen send option into a
 * captcha-screen launch for the number currently typed.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;

class RegisterVerifyHelper extends VerifyCodeHelper {
	final RegisterPhoneNumberActivity registerActivity;

	RegisterVerifyHelper(RegisterPhoneNumberActivity registerActivity, Activity activity) {
		super(activity);
		this.registerActivity = registerActivity;
	}

	@Override
	public void onOptionSelected(int option) {
		// The phone text is passed untrimmed. Options 0, 1 and 2 map to "register", "fogetPsw" and
		// "login", and any other value does nothing.
		String phone = registerActivity.phoneInput.getText().toString();
		if(option == 1){
			registerActivity.goToCaptcha(phone, "fogetPsw");
		}
		if(option == 0){
			registerActivity.goToCaptcha(phone, "register");
		}
		if(option == 2){
			registerActivity.goToCaptcha(phone, "login");
		}
	}
}
