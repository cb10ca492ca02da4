/*
 * Lets a tap anywhere on a friend row toggle that row's checkbox. The toggle fires the checkbox's
 * own listener, and that listener updates the selection.
 */
package com.selvono.android.common.ui.group.adapter;

import android.view.View;

class FriendClickListener implements View.OnClickListener {
	final FriendSelectAdapter adapter;
	private final FriendSelectAdapter.ViewHolder holder;

	FriendClickListener(FriendSelectAdapter adapter, FriendSelectAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		this.holder.checkBox.toggle();
	}
}
