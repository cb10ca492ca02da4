/*
 * On pull-down, asks for the next page of comments after the stored cursor when further loads are
 * allowed.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;

class RefreshLoadMoreListener implements PullToRefreshBase.OnPullDownListener {
    final DynamicCommentListActivity activity;

    RefreshLoadMoreListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onPullDown() {
        // A load starts only when hasMore is false and the previous load has finished. Clearing
        // loadFinished at once blocks a second pull until it is set again, as
        // CommentListLoadCallback.onFailure does.
        if (!activity.hasMore && activity.isLoadFinished()) {
            activity.setLoadFinished(false);

            activity.hasMore = false;
            activity.listPager.showLoading();

            if (activity.pageSize == 0)
                activity.pageSize = 10;

            // With isLoading unset and a -1 page, CommentListLoadCallback appends this page after
            // the existing comments.
            activity.dynamicService.loadComments(activity, activity.commentCallback,
                    activity.dynamicId, activity.sortMode,
                    activity.dynamicDetail.getUserId(), -1, activity.lastCommentId,
                    activity.lastCommentTime, activity.pageSize);
        }
    }

}
