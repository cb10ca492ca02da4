/*
 * Opens a user's home page from a tapped row in InviteContactActivity, reading the user from the
 * view's tags and recording it on the activity.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.rrsy.R;

class HomePageClickListener implements View.OnClickListener{
    final InviteContactActivity activity;
    HomePageClickListener(InviteContactActivity inviteContactActivity) {
    	activity = inviteContactActivity;
    }

	@Override
	public void onClick(View v) {
		// The user_id tag must hold an Integer, because it is unboxed into an int field.
		activity.userId = (Integer) v.getTag(R.id.user_id);
		activity.nickName = (String) v.getTag(R.id.nick_name);
		HomePageActivity.launch(activity.context, activity.userId, activity.nickName);
	}
}
