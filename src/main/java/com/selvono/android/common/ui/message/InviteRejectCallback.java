/*
 * Handles the server reply to refusing a user's join request on a SystemMsgActivity row. When the
 * meta message is exactly "Ok", it sets the row's circle-group entity to feedback status 2, shows
 * the refused text on the held row and saves the chat through the chat manager. Any other reply
 * changes nothing, and a failure toasts the error.
 */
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

	/** The row acted on, kept from when the click made this callback. */
	private final int position;

	private final SystemMsgActivity.ViewHolder holder;

	InviteRejectCallback(SystemMsgActivity activity) {
		this.activity = activity;
		this.position = activity.position;
		this.holder = activity.currentHolder;
	}

	@Override
	public void onSuccess(EntityWrapper ew) {
		if (ew != null) {
			ew.getMeta().getMsg();
			if ("Ok".equals(ew.getMeta().getMsg())) {
				Chat chat = activity.messages.get(position);
				ContentCircleGroupExtraEntity ccgee = chat
						.getContentCircleGroupExtraEntity();
				ccgee.setFeedbackStatus(2);
				chat.setContentCircleGroupExtraEntity(ccgee);

				// These visibilities and this text match what getView draws for a type 1 row with
				// feedback status 2.
				holder.bottomDefaultView
						.setVisibility(View.GONE);
				holder.bottomOkView.setVisibility(View.GONE);
				holder.bottomRefusedView
						.setVisibility(View.VISIBLE);
				holder.refusedTextView.setText("您已拒绝其加入");
				AppContext.getInstance().getChatManager().updateChat(chat);
			}
		}

	}

	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.show(activity.context, errorMsg);

	}
}
