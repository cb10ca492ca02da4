/*
 * Routes taps on the contact list: rows inside the provider's header count open fixed screens, and
 * other rows open the tapped friend's home page.
 */
package com.selvono.android.common.ui.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.ui.communicate.ChatGroupListActivity;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final FriendsListController controller;
	
	FriendItemClickListener(FriendsListController controller) {
		this.controller = controller;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 头部数量
		final int headerIndex = position - controller.mFriendProvider.getLetterOffset();
		int headerCount = controller.mFriendProvider.getHeaderCount();
		// 列表头部点击
		if (headerIndex < headerCount && !controller.loading) {
			switch (headerIndex) {
			// Header 0 has no action; 1 opens new-friend requests and 2 the group chat list.
			case 0:
				break;
			case 1:
				Intent newFriendIntent = new Intent(controller.activity, NewFriendsActivity.class);
				controller.activity.startActivity(newFriendIntent);
				break;
			case 2:
				Intent intent = new Intent(controller.activity, ChatGroupListActivity.class);
				controller.activity.startActivity(intent);
			}
		}
		// 列表数据点击
		else {
			Friend friend = (Friend) controller.mFriendAdapter.getItem(headerIndex);

			HomePageActivity.launch(controller.activity,friend.getUserID(), friend.getNickName());

		}
	}
}
