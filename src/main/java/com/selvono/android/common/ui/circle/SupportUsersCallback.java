/*
 * Appends a loaded page of supporters to DynamicSupportUsersActivity and refreshes its adapter. A
 * null or empty reply leaves the list unchanged, and a failure shows the error message.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import com.selvono.android.common.utils.ToastUtils;

class SupportUsersCallback implements ResultCallback<SupportUserWrapper> {

	final DynamicSupportUsersActivity activity;
	SupportUsersCallback(DynamicSupportUsersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(SupportUserWrapper result) {
		if (result != null && result.getResponse() != null && result.getResponse().size() > 0) {
			activity.supportUsers.addAll(result.getResponse());
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.show(activity, error);
	}

}
