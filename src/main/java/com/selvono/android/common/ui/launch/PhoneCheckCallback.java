/*
 * Handles the check of whether a phone number is already registered. An unregistered number leads
 * to the send-code confirmation, a registered one to a prompt offering login, and a failure to an
 * alert or toast; the outcome is logged in every case.
 */
package com.selvono.android.common.ui.launch;

import android.widget.Toast;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.UIHelper;

class PhoneCheckCallback implements ResultCallback<EntityWrapper> {
	final RegisterPhoneNumberActivity activity;
	private final String phoneNumber;

	PhoneCheckCallback(RegisterPhoneNumberActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onSuccess(EntityWrapper data) {
		activity.loadingDialog.dismiss();
		// Status 1000101 is the only value treated as not registered and sends option 0, the
		// registration type, to showSendConfirm; every other status takes the already-registered
		// branch.
		if (data.getMeta().getStatus() == 1000101) { //获取EntityWrapper的状态代码  
			activity.errorLogger.setRequestResult(1);
			activity.errorLogger.setResultDescription("未注册过");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			//发送验证码
			activity.callback.showSendConfirm(phoneNumber, 0);
		} else {
			activity.errorLogger.setRequestResult(1);
			activity.errorLogger.setResultDescription("已注册过");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			// The confirm listener receives this callback so it can reach the activity to start
			// login and finish this screen.
			UIHelper.showConfirmDialogDefault(
					activity.context,
					"提示",
					"该手机号码已经注册过了,是否立即登录?","确定",
					new LoginRedirectListener(this, phoneNumber));//弹出框确定事件
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.loadingDialog.dismiss();
		activity.errorLogger.setRequestResult(0);
		activity.errorLogger.setResultDescription(msg);
		activity.errorLogger.SetErrorLogger(activity.errorLogger);
		// Strips everything through the first ']'. "[code=7]Busy" becomes "Busy", and a msg
		// without ']' is kept whole because indexOf gives -1. "[code=7]" becomes empty, which is
		// the case that falls to the toast.
		String message = msg.substring(msg.indexOf(']') + 1 , msg.length());	
		//有错误信息时弹框提示，否则直接显示原始信息
		if (message.length() > 0) {
			UIHelper.showAlertDialog(activity.context, "提示",message);
		} else {
			// Reached only when nothing follows the ']', so the toast shows the raw msg with its
			// code prefix.
			Toast.makeText(activity.getApplicationContext(), msg,Toast.LENGTH_LONG).show();
		}
	}
}
