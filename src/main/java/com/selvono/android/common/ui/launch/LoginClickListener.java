/*
 * Routes every click on the login screen by view id. The third-party buttons set loginStyle and
 * start authorization, and the login button validates input and calls phone login. The rest open
 * the forgot menu or registration, close the screen or clear a field. The loading dialog it
 * creates is stored here so LoginResultCallback can dismiss it.
 */
package com.selvono.android.common.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class LoginClickListener implements View.OnClickListener {
	/**
	 * Replaced on each login-button click; LoginResultCallback dismisses it.
	 */
	Dialog loadingDialog;
	final LoginActivity activity;
	LoginClickListener(final LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_qq: // qq登录
			activity.loginStyle = 1;
			activity.loginProvider.authorize(
					activity.smsCallback, activity,
					activity.loginStyle);
			break;
		case R.id.btn_login_sina: // 新浪登录
			activity.loginStyle = 2;
			activity.loginProvider.authorize(
					activity.smsCallback, activity,
					activity.loginStyle);
			break;
		case R.id.registerBtn://登录按钮
			// Spaces are stripped from inside the number too, so " 138 0000 1111 " becomes
			// "13800001111".
			String phoneNumber = activity.phoneInput
					.getText().toString().trim()
					.replace(" ", "");
			ToastUtils.hideSoftInput(activity);
			loadingDialog = DialogFactory
					.createLoadingDialog(activity, activity
							.getResources()
							.getString(R.string.activity_register_hold));
			// Emptiness is checked on the raw trimmed fields, and the dialog is only shown when
			// both are filled; otherwise a toast appears and no request is sent.
			if (activity.phoneInput.getText().toString()
					.trim().length() > 0
					&& activity.passwordInput.getText()
							.toString().trim().length() > 0) {
				loadingDialog.show();
				activity.errorLogger.setStep("手机登录");
				// The password is masked in the logged parameter and passed only to loginByPhone.
				activity.errorLogger
						.setRequestParameter(phoneNumber
								+ " 密码： "
								+ "******");
				activity.accountService
						.loginByPhone(activity,
								new LoginResultCallback(this),
								phoneNumber,
								activity.passwordInput
										.getText()
										.toString().trim());
			} else {
				Toast.makeText(activity.getApplicationContext(),
						"账号或密码错误!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.problem:
			activity.showForgotMenu();
			break;
		case R.id.btn_register: // 注册帐号
			Intent intent = new Intent(activity,
					RegisterPhoneNumberActivity.class);
			intent.putExtra("style", "register");
			activity.startActivity(intent);
			LoginActivity.trackRegister();
			UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
			break;
		case R.id.header_title://关闭按钮
			activity.finish();
			break;
		case R.id.register_loginPw_clear://清楚用户输入文本框
			activity.phoneInput.setText("");
			break;
		case R.id.editText_passWordClear://清楚用户输入文本框
			activity.passwordInput.setText("");
			break;
		}
	}
}
