package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class CircleLoadMoreListener implements PullToRefreshBase.a
{
    final CircleDynamicController owner;

    CircleLoadMoreListener(CircleDynamicController controller)
    {
        owner = controller;
    }

    @Override
    public void a()
    {
        // The pull-up event is forwarded to loadFirstPage on the controller.
        owner.loadFirstPage();
    }
}
