/*
 * Handles the reply to a set-new-password request, closing the progress dialog first on both
 * success and failure.
 */
package com.selvono.android.common.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.UIHelper;

/**
 * 处理设置新密码的请求回调
 */
class SetPswCallback implements ResultCallback<EntityWrapper> { //接受结果，解析data和msg
	final SetPswActivity activity;
	private final Dialog progressDialog;

	SetPswCallback(SetPswActivity activity, Dialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(EntityWrapper result) {
		progressDialog.dismiss();//网络请求成功，进度条关闭
		// Meta status 0 is success: the screen closes and the static SetPswActivity.callback, if
		// set, gets an empty Intent. Any other status keeps the screen open and shows the server's
		// meta message.
		if (result.getMeta().getStatus() == 0) {
			activity.finish();
			if (SetPswActivity.callback != null) {
				SetPswActivity.callback.onResult(new Intent()); //密码修改成功
			}
		}
		else {
			UIHelper.showAlertDialog(activity.context,"提示",result.getMeta().getMsg());
		}
	}
	@Override
	public void onFailure(String msg) {
		progressDialog.dismiss(); //网络请求失败，进度条关闭
		// Failures show msg unchanged as a long toast, without the ']' prefix stripping used by
		// the other callbacks.
		Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG)
			.show();//显示失败信息
	}
}
