/*
 * Receives the sorted friends loaded by FriendsListController: on success they are appended to the
 * adapter and the footer count is updated; on failure a fixed toast is shown instead of the server
 * message.
 */
package com.selvono.android.common.ui.friends;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class FriendsLoadCallback implements ResultCallback<List<Friend>> {
	
	final FriendsListController controller;
	
	FriendsLoadCallback(FriendsListController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(List<Friend> result) {
		controller.mFriendAdapter.addAll(result);
		controller.updateFriendCount();
	}

	@Override
	public void onFailure(String msg) {
		ToastUtils.show(controller.activity, "获取好友失败");
	}
}
