/*
 * Flips a friend row's checkbox when the view it is set on is clicked, then records the new state
 * by position in the activity's map and refreshes its select-all control.
 */
package com.selvono.android.common.ui.friends;

import android.view.View;

/**
	 * 执行toggle事件
	 *
	 */
	class ToggleCheckListener implements View.OnClickListener
	{
		final ChooseFriendsListActivity.FriendsAdapter adapter;
		private final ChooseFriendsListActivity.FriendViewHolder holder;
		private final int position;

		ToggleCheckListener(ChooseFriendsListActivity.FriendsAdapter adapter, ChooseFriendsListActivity.FriendViewHolder holder, int position)
		{
			this.adapter = adapter;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			// 反选
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
			// 更新状态集合的当前位置状态
			adapter.activity.checkedStates.put(position,
					holder.checkBox.isChecked());
			// 更新全选按钮状态
			adapter.activity.updateSelectAll();
		}
	};
