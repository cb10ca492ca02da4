/*
 * Opens the home page of a Chat's sender, passing the sender's id and name, when the view it is
 * set on is clicked; NewFriendsAdapter makes one for each bound row.
 */
package com.selvono.android.common.ui.friends.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.ui.homepage.HomePageActivity;

/**
	 * 打开好友主页
	 *
	 */
	class OpenHomePageListener implements View.OnClickListener
	{
		final NewFriendsAdapter adapter;

		OpenHomePageListener(NewFriendsAdapter adapter, Chat chat)
		{
			this.adapter = adapter;
			this.chat = chat;
		}

		@Override
		public void onClick(View v)
		{
			// 跳转到好友个人主页
			HomePageActivity.launch(adapter.context, chat.getSenderId(), chat.getSenderName());
		}

		private final Chat chat;

	}
