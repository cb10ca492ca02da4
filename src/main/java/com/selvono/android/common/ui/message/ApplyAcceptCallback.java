package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

/**
 * Runs after accepting a join apply. Only a meta msg equal to "Ok" counts as success; anything
 * else leaves the row unchanged.
 */
class ApplyAcceptCallback implements ResultCallback<EntityWrapper> {

	final SystemMsgActivity activity;

	ApplyAcceptCallback(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(EntityWrapper ew) {
		if (ew != null) {
			ew.getMeta().getMsg();
			if ("Ok".equals(ew.getMeta().getMsg())) {
				// Uses activity.position and currentHolder, which must still refer to the row that
				// was acted on.
				Chat chat = activity.messages.get(activity.position);
				ContentCircleGroupExtraEntity ccgee = chat
						.getContentCircleGroupExtraEntity();
				ccgee.setFeedbackStatus(1);
				chat.setContentCircleGroupExtraEntity(ccgee);
				
				activity.currentHolder.bottomDefaultView
						.setVisibility(View.GONE);
				activity.currentHolder.bottomOkView
						.setVisibility(View.VISIBLE);
				activity.currentHolder.bottomRefusedView
						.setVisibility(View.GONE);
				activity.currentHolder.intoCircleView
						.setOnClickListener(new EnterCircleClickListener(this, ccgee));
				// Stores feedbackStatus 1 so the row shows as accepted when it is loaded again.
				AppContext.getInstance().getChatManager().updateChat(chat);

			}
		}

	}
	
	@Override
	public void onFailure(String errorMsg) {
		ToastUtils.show(activity.context, errorMsg);

	}
}
