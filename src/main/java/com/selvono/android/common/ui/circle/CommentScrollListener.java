/*
 * Hides the popup menu whenever the scroll state changes. On each scroll it works out which
 * comment page is on screen from the last visible position and stores it in currentPage.
 */
package com.selvono.android.common.ui.circle;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
    final DynamicCommentListActivity activity;

    CommentScrollListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.popupMenu != null)
            activity.popupMenu.hide(activity.mainLayout);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 5 and visibleItemCount 8 give 11; with pageSize 10 that is
        // pageIndex 1 with remainder 1, so while pageIndex is 1 currentPage becomes 2.
        int itemTotals = (firstVisibleItem + visibleItemCount) - 2;

        if (activity.pageSize != 0) {
            int pageIndex = (int) Math.floor(itemTotals / activity.pageSize);

            if (activity.pageIndex == 1) {
                if (itemTotals % activity.pageSize > 0)
                    activity.currentPage = pageIndex + 1;
                else
                    activity.currentPage = pageIndex;

                // Near the top itemTotals can be 0 or negative, and the page is clamped to 1.
                if (activity.currentPage <= 0) {
                    activity.currentPage = 1;
                }
            } else {
                // After a jump, pageIndex holds the jumped-to page and counting starts there: with
                // pageIndex 3, itemTotals 11 gives 3 + 1 = 4, while itemTotals 10 gives 3 + 1 - 1
                // = 3.
                itemTotals = ((firstVisibleItem + visibleItemCount) - 2);
                if (itemTotals % activity.pageSize > 0)
                    activity.currentPage = activity.pageIndex + pageIndex;
                else
                    activity.currentPage = activity.pageIndex + pageIndex - 1;

            }

        }
    }

}
