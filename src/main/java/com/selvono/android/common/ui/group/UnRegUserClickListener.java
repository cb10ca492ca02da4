/*
 * Opens the detail page of a contact without an account. The phone number and name come from the
 * tapped view's contact_phone and contact_name tags and are also stored on InviteContactActivity.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.ui.friends.UserDetailForUnRegActivity;
import com.selvono.android.rrsy.R;

class UnRegUserClickListener implements View.OnClickListener{
	final InviteContactActivity activity;
	UnRegUserClickListener(InviteContactActivity inviteContactActivity) {
		activity = inviteContactActivity;
	}

	@Override
	public void onClick(View v) {
		activity.phone = (String) v.getTag(R.id.contact_phone);
		activity.name = (String) v.getTag(R.id.contact_name);
		UserDetailForUnRegActivity.launch(activity.context, activity.phone, activity.name); 
	}
}
