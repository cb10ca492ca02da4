/*
 * Refreshes the new-friends list of the activity it was built for whenever a broadcast it is
 * registered for arrives; the intent's contents are not read.
 */
package com.selvono.android.common.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
	 * 接收到系统好友消息，刷新请求好友记录
	 */
	class NewFriendsReceiver extends BroadcastReceiver
	{
		final NewFriendsActivity activity;

		NewFriendsReceiver(NewFriendsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			activity.refreshList();
		}
	}
