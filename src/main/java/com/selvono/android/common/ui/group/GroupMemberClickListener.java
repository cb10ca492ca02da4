/*
 * Opens the home page of the group member whose row was tapped in GroupMembersActivity.
 */
package com.selvono.android.common.ui.group;

import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.ui.homepage.HomePageActivity;

class GroupMemberClickListener implements AdapterView.OnItemClickListener {
	final GroupMembersActivity activity;
	GroupMemberClickListener(GroupMembersActivity groupMembersActivity) {
		activity = groupMembersActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of members indexes: with 3 members, positions 1 to 3 map to
		// indexes 0 to 2. Position 0 and any later row do nothing.
		if (position > 0 && position < activity.members.size() + 1) {
			GroupUserEntity user = (GroupUserEntity) activity.members.get(position - 1);
			HomePageActivity.launch(activity.context, user.getUserId(), 
					user.getNickName());
		}
	}
}
