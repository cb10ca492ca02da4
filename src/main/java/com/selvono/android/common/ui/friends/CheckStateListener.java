/*
 * Records a friend row's checkbox state in the activity's position-keyed map on click, then has
 * the activity refresh its select-all control.
 */
package com.selvono.android.common.ui.friends;

import android.view.View;

/**
	 * 复选框的点击事件
	 *
	 */
	class CheckStateListener implements View.OnClickListener
	{
		final ChooseFriendsListActivity.FriendsAdapter adapter;
		private final int position;
		private final ChooseFriendsListActivity.FriendViewHolder holder;

		CheckStateListener(ChooseFriendsListActivity.FriendsAdapter adapter, int position, ChooseFriendsListActivity.FriendViewHolder holder)
		{
			this.adapter = adapter;
			this.position = position;
			this.holder = holder;
		}

		/**
		 * The box has already toggled itself by the time this runs, so isChecked gives the new
		 * state.
		 */
		@Override
		public void onClick(View v)
		{
			// 更新状态集合的当前位置状态
			adapter.activity.checkedStates.put(position,
					holder.checkBox.isChecked());
			// 更新全选按钮状态
			adapter.activity.updateSelectAll();
		}
	};
