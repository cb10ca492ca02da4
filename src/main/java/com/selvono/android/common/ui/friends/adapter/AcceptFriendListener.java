/*
 * Sends the accept call for a pending friend request when a row's status button is clicked,
 * reading the row's Chat from the button's tag.
 */
package com.selvono.android.common.ui.friends.adapter;

import android.app.Activity;
import android.view.View;

import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.rrsy.R;

/**
	 * 同意加对方为好友
	 */
	class AcceptFriendListener implements View.OnClickListener
	{
		final NewFriendsAdapter adapter;

		AcceptFriendListener(NewFriendsAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v)
		{
				Chat chat = (Chat) v.getTag();
				NewFriendsAdapter.ViewHolder holder = (NewFriendsAdapter.ViewHolder) v.getTag(R.id.view_holder);
				// Only type 1, a pending request, calls the store; any other type does nothing.
				switch (chat.getContentChatExtraEntity().getType())
				{
					case 1:
					{
						adapter.chatStore.acceptFriendRequest((Activity) adapter.context, new AcceptFriendCallback(this, chat), chat.getSenderId());
						break;
					}
					default:
					{
						break;
					}
				}
			
		}
	}
