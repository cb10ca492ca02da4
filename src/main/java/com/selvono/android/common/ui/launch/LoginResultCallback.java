/*
 * Handles the phone-login reply started by LoginClickListener, reaching the activity through that
 * listener. Status 0 broadcasts the login state, saves phone and icon to the private "User"
 * preferences, logs success, notifies any static login listener and finishes. Any other status, or
 * a failure, logs and shows the server message.
 */
package com.selvono.android.common.ui.launch;

import android.content.Context;
import android.widget.Toast;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.utils.UIHelper;

class LoginResultCallback implements ResultCallback<LoginWrapper> {
	final LoginClickListener callback;
	LoginResultCallback(LoginClickListener callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(LoginWrapper resp) {
		callback.loadingDialog.dismiss();
		if (resp.getMeta().getStatus() == 0) {
			callback.activity.stateMap.put("login",true);
			EventBus.getDefault().post(callback.activity.stateMap);
			// 保存号码与头像，供保存号码的登录页面使用
			callback.activity.getSharedPreferences("User", Context.MODE_PRIVATE).edit()
					.putString("phone", callback.activity.accountService.getCurrentUser().getPhone())
					.putString("icon", callback.activity.accountService.getCurrentUser().getIcon())
					.commit();
			callback.activity.errorLogger.setResultDescription("成功");
			callback.activity.errorLogger.setRequestResult(1);
			callback.activity.errorLogger
					.SetErrorLogger(callback.activity.errorLogger);
			if (LoginActivity.loginListener != null) {
				LoginActivity.loginListener.onLoggedIn();
			}
			// Unlike the listener-less path in LoginCallback, this screen closes whether or not a
			// listener is registered.
			callback.activity.finish();
		} else {
			callback.activity.errorLogger.setRequestResult(1);
			callback.activity.errorLogger.setResultDescription("登录失败");
			callback.activity.errorLogger.setRemark(resp.getMeta().getMsg());
			callback.activity.errorLogger.SetErrorLogger(callback.activity.errorLogger);
			UIHelper.showAlertDialog(callback.activity.context,
				"提示", resp.getMeta().getMsg());
		}
	}

	@Override
	public void onFailure(String errorMsg) {
		callback.loadingDialog.dismiss();
		callback.activity.errorLogger.setRequestResult(0);
		callback.activity.errorLogger.setResultDescription("登录失败");
		callback.activity.errorLogger.setRemark(errorMsg);
		callback.activity.errorLogger
				.SetErrorLogger(callback.activity.errorLogger);
		// Shows only the text after the first ']', so "[E1]Wrong password" becomes "Wrong
		// password". With no ']', indexOf gives -1 and the whole message is used. A message ending
		// in ']' falls back to a long toast of the full text.
		if (errorMsg.substring(errorMsg.indexOf(']') + 1, errorMsg.length())
				.length() > 0) {
			UIHelper.showAlertDialog(callback.activity.context, "提示"
					, errorMsg.substring(
					errorMsg.indexOf(']') + 1, errorMsg.length()));
		} else {
			Toast.makeText(callback.activity.getApplicationContext(),
					errorMsg,
					Toast.LENGTH_LONG).show();
		}
	}
}
