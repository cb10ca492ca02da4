/*
 * Last-item-visible listener for the circle dynamic list: each time the list is scrolled to its
 * end it calls loadFirstPage on CircleDynamicController.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class CircleLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final CircleDynamicController owner;

    CircleLoadMoreListener(CircleDynamicController controller)
    {
        owner = controller;
    }

    @Override
    public void onLastItemVisible()
    {
        owner.loadFirstPage();
    }
}
