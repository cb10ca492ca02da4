/*
 * Replaces GroupMembersActivity's member list with each non-empty reply and redraws the adapter.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupMembersCallback implements ResultCallback<GroupUserListWrapper> {
    GroupMembersActivity activity;

    GroupMembersCallback(GroupMembersActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(GroupUserListWrapper groupUserListWrapper) {
        // The loading and refresh indicators end on any success, whatever the content, and on any
        // failure.
        activity.listHelper.hideLoading();
        activity.listView.onRefreshComplete();
        if (groupUserListWrapper != null && groupUserListWrapper.getResponse() != null && groupUserListWrapper.getResponse().size() > 0) {
            // Clearing first means a refresh replaces rows instead of duplicating them: 10 rows
            // followed by a reply of 12 shows 12.
            activity.members.clear();
            activity.members.addAll(groupUserListWrapper.getResponse());
            activity.memberAdapter.notifyDataSetChanged();
        } else {
            // A null or empty reply keeps the current rows and shows an empty message in the list
            // helper.
            activity.listHelper.showMessage("");
        }
    }

    @Override
    public void onFailure(String content) {
        activity.listHelper.hideLoading();
        activity.listView.onRefreshComplete();
        // Failure keeps the old rows and shows a toast through activity.context.
        ToastUtils.show(activity.context, content);
    }

}
