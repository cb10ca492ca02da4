package com.selvono.android.common.ui.group;

import android.widget.ListView;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

/**
 * On pull-down, reissues the group request using the view's current circle id and search radius.
 */
class MyGroupListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    MyGroupListView parent;

    MyGroupListRefreshListener(MyGroupListView outter) {
        parent = outter;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Signed out when the view was made: nothing is loaded, so the pull ends at once.
        if (parent.groupService == null) {
            parent.listView.onRefreshComplete();
            return;
        }
        parent.listView.onRefreshStart();
        // This call does not check the loading flag, so it sends a request even when loadGroups
        // would not.
        parent.groupService.loadMyGroups(parent.activity, parent.responseCallback,
                parent.searchRadius, Integer.valueOf(parent.circleId));
    }
}
