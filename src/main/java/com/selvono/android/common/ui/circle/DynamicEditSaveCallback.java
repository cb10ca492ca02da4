/*
 * Save callback for the dynamic edit screen. Success closes the submit dialog, shows an "edit
 * succeeded" toast, sets RESULT_OK and finishes the activity so the caller can react. Failure
 * closes the dialog, shows a fixed "edit failed" toast instead of the server's error text and
 * keeps the screen open.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DynamicEditSaveCallback implements ResultCallback<EntityWrapper>
{
	final CirCleDynamicEditActivity activity;

	DynamicEditSaveCallback(CirCleDynamicEditActivity controller)
	{
		activity = controller;
	}

	@Override
	public void onSuccess(EntityWrapper data)
	{
		activity.submitDialog.dismiss();
		ToastUtils.show(activity, "编辑成功");

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(String error)
	{
		activity.submitDialog.dismiss();
		ToastUtils.show(activity, "编辑失败");
	}
}
