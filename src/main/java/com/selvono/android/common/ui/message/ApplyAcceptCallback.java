/*
 * Handles the server reply to an accept pressed on a SystemMsgActivity row. When the reply's meta
 * message is exactly "Ok", it sets the row's circle-group entity to feedback status 1, redraws the
 * held row in the joined state with an enter-circle handler, and saves the chat through the chat
 * manager. Any other reply changes nothing, and a failure toasts the error.
 */
package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class ApplyAcceptCallback implements ResultCallback<EntityWrapper> {

	final SystemMsgActivity activity;

	/** The row acted on, kept from when the click made this callback. */
	private final int position;

	private final SystemMsgActivity.ViewHolder holder;

	ApplyAcceptCallback(SystemMsgActivity activity) {
		this.activity = activity;
		// Because position and holder are copied here, later changes to the activity's fields
		// cannot redirect this reply to another row.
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
				ccgee.setFeedbackStatus(1);
				chat.setContentCircleGroupExtraEntity(ccgee);
				
				// These visibilities match what getView draws for a type 2 row with feedback
				// status 1, so the row looks the same after a later rebind.
				holder.bottomDefaultView
						.setVisibility(View.GONE);
				holder.bottomOkView
						.setVisibility(View.VISIBLE);
				holder.bottomRefusedView
						.setVisibility(View.GONE);
				holder.intoCircleView
						.setOnClickListener(new EnterCircleClickListener(this, ccgee));
				AppContext.getInstance().getChatManager().updateChat(chat);

			}
		}

	}
	
	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.show(activity.context, errorMsg);

	}
}
