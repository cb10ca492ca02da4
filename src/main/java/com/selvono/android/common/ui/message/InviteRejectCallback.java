package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class InviteRejectCallback implements ResultCallback<EntityWrapper> {

	final SystemMsgActivity activity;

	InviteRejectCallback(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(EntityWrapper ew) {
		if (ew != null) {
			ew.getMeta().getMsg();
			// Only a meta msg of "Ok" counts as success.
			if ("Ok".equals(ew.getMeta().getMsg())) {
				Chat chat = activity.messages.get(activity.position);
				ContentCircleGroupExtraEntity ccgee = chat
						.getContentCircleGroupExtraEntity();
				// Feedback 2 marks the request as refused; only the current holder is updated on
				// screen.
				ccgee.setFeedbackStatus(2);
				chat.setContentCircleGroupExtraEntity(ccgee);

				activity.currentHolder.bottomDefaultView
						.setVisibility(View.GONE);
				activity.currentHolder.bottomOkView.setVisibility(View.GONE);
				activity.currentHolder.bottomRefusedView
						.setVisibility(View.VISIBLE);
				activity.currentHolder.refusedTextView.setText("您已拒绝其加入");
				// Persists the refused state so it survives a reload.
				AppContext.getInstance().getChatManager().updateChat(chat);
			}
		}

	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.show(activity.context, errorMsg);

	}
}
