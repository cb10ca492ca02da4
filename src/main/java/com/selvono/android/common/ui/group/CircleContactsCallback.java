/*
 * Receives the circle members loaded for InviteContactActivity in circle mode and closes the
 * loading dialog. A non-empty result is appended to the shown contacts, kept as the list to
 * restore when the search is cleared, and the adapter is refreshed.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class CircleContactsCallback implements ResultCallback<List<Contact>> {
	final InviteContactActivity activity;
	
	CircleContactsCallback(InviteContactActivity inviteContactActivity) {
		activity = inviteContactActivity;
	}

	@Override
	public void onSuccess(List<Contact> result) {
		activity.loadingDialog.dismiss();
		if (result != null && result.size() > 0) {
			activity.contacts.addAll(result);
			activity.searchResults = result;
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String error) {
		activity.loadingDialog.dismiss();
		ToastUtils.show(activity, error);
	}
}
