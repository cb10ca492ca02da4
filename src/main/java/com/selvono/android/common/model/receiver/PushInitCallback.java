/*
 * Result callback for client-id registration: success does nothing, while failure shows a toast
 * through the stored Context saying push initialisation failed.
 */
package com.selvono.android.common.model.receiver;

import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class PushInitCallback implements ResultCallback<EntityWrapper> {
	final GetUiReceiver receiver;
	private final Context context;

	PushInitCallback(GetUiReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onSuccess(EntityWrapper wrapper) {

	}

	@Override
	public void onFailure(String msg) {
		// The Context passed in at construction is used here, so it must still be able to show a
		// toast when the registration result arrives.
		ToastUtils.show(context, "初始化推送消息失败！");

	}
}
