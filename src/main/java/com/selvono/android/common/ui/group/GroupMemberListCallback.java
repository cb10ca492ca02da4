/*
 * Appends each page of group members to GroupMemberListActivity.members and redraws the adapter.
 * The list is not cleared here, so a caller that wants a fresh list clears it first, as
 * GroupMemberRetryListener does.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupMemberListCallback implements ResultCallback<GroupUserListWrapper> {
    GroupMemberListActivity activity;

    GroupMemberListCallback(GroupMemberListActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(GroupUserListWrapper value) {
        // Loading is hidden on success and on failure. Null or empty responses add nothing.
        activity.listHelper.hideLoading();
        if (value != null && value.getResponse() != null && value.getResponse().size() > 0) {
            // addAll keeps earlier pages: a second page of 20 after a first page of 20 gives 40
            // rows.
            activity.members.addAll(value.getResponse());
            activity.memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.listHelper.hideLoading();
        ToastUtils.show(activity, message);
    }
}
