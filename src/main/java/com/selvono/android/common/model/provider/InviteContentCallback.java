/*
 * Handles invite-content loading for a ShareManager: a loaded result is kept in the manager's
 * inviteContent and then passed on, and a failure message goes straight through, so the manager's
 * listener must already be set before either arrives.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.InviteContent;

/**
 * 保存邀请内容并转发给分享监听器
 */
class InviteContentCallback implements ResultCallback<InviteContent> {

	final ShareManager manager;

	InviteContentCallback(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(InviteContent result) {
		manager.inviteContent = result;
		manager.listener.onSuccess(manager.inviteContent);
	}

	@Override
	public void onFailure(String msg) {
		manager.listener.onFailure(msg);
	}
}
