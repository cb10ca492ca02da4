/*
 * After a user selection completes, reloads GroupMemberListActivity's members from scratch and
 * sets hasChanged.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.common.model.AppContext;

class GroupMemberRetryListener implements UserSelectHandler.SelectionDoneListener {
    GroupMemberListActivity activity;

    GroupMemberRetryListener(GroupMemberListActivity outter) {
        activity = outter;
    }

    @Override
    public void onSelectionComplete() {
        // The list is cleared and redrawn before the request because memberListCallback only
        // appends; without this, old rows would stay. The request passes 0 and 1.
        activity.members.clear();
        activity.memberAdapter.notifyDataSetChanged();
        activity.listHelper.showLoading();
        AppContext.getInstance().getDynamicPostRequest().loadGroupMembers(activity, activity.memberListCallback, activity.circleId, 0, 1);
        activity.hasChanged = true;
    }
}
