/*
 * On a load-more pull, shows the loading indicator and asks for further members of
 * activity.circleId with the constant 1. The reply goes to memberListCallback, which appends the
 * result and hides the indicator.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class GroupMemberLoadMoreListener implements PullToRefreshBase.OnPullDownListener {
    GroupMemberListActivity activity;

    GroupMemberLoadMoreListener(GroupMemberListActivity outter) {
        activity = outter;
    }

    @Override
    public void onLoadMore() {
        activity.listHelper.showLoading();
        AppContext.getInstance().getDynamicPostRequest().loadMoreGroupMembers(activity, activity.memberListCallback, activity.circleId, 1);
    }
}
