/*
 * Receives keyword search results for InviteContactActivity and replaces the shown contacts with
 * them. searchResults is left alone, so clearing the search box brings back the list from the
 * first load.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class ContactSearchCallback implements ResultCallback<List<Contact>> {

	final InviteContactActivity activity;
	
	ContactSearchCallback(InviteContactActivity inviteContactActivity) {
		activity = inviteContactActivity;
	}

	@Override
	public void onSuccess(List<Contact> result) {
		activity.contacts.clear();
		activity.contacts.addAll(result);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.show(activity, error);
	}
}
