/*
 * Sends a circle invitation to the phone number in the tapped view's contact_phone tag, keeping
 * the number on the activity and using its circleId. InvitePhoneCallback shows the outcome.
 */
package com.selvono.android.common.ui.group;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.rrsy.R;

class InvitePhoneClickListener  implements View.OnClickListener{
	
	final InviteContactActivity activity;
	InvitePhoneClickListener(InviteContactActivity inviteContactActivity) {
		activity = inviteContactActivity;
	}

	@Override
	public void onClick(View v) {
		activity.phone = (String) v.getTag(R.id.contact_phone);
		AppContext.getInstance().getDynamicPostRequest().inviteByPhone(activity, new InvitePhoneCallback(this), activity.circleId, activity.phone);
	}
	
}
