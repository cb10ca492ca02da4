/*
 * Keeps the adapter's selected-ID list in step with one row's checkbox: checking appends the
 * friend's user ID, and unchecking takes it out again.
 */
package com.selvono.android.common.ui.group.adapter;

import android.widget.CompoundButton;

import com.selvono.android.common.model.entity.Friend;

class FriendCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FriendSelectAdapter adapter;
	private final Friend friend;
	FriendCheckListener(FriendSelectAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			adapter.selectedIds.add(friend.getUserID());
		} else {
			// Removes by the index that indexOf returns. This relies on the ID having been added
			// when the box was checked, or on the box having been restored as checked from this
			// same list in bindView.
			adapter.selectedIds.remove(adapter.selectedIds.indexOf(friend.getUserID()));
		}
	}
}
