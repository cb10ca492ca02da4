/*
 * Handles a loaded page of comments for DynamicCommentListActivity. It sets the sort icon for the
 * current sortMode, then clears the list (on a fresh load flagged by isLoading) or appends to it.
 * The last comment's id and time are kept as the cursor for the next page, and the paging flags
 * and footer are updated. Success always ends with onRefreshComplete; failure instead marks
 * loading finished and clears sortReversed.
 */
package com.selvono.android.common.ui.circle;

import android.widget.ListView;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class CommentListLoadCallback implements ResultCallback<CommentListWrapper> {
    final DynamicCommentListActivity activity;

    CommentListLoadCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(CommentListWrapper result) {
        // popupMenu may not exist yet, so the daoxu item is synced with sortMode only when it
        // does.
        if (activity.popupMenu != null)
            activity.popupMenu.setItemState(R.id.im_daoxu, activity.sortMode);

        // sortMode 0 and every value other than 1 choose the same night or day icon; only mode 1
        // gets its own icon.
        if (activity.sortMode == 0) {
            if (activity.nightMode)
                activity.titleBarHelper.setRight2Icon(R.drawable.icon_floor_host_n_1);
            else
                activity.titleBarHelper.setRight2Icon(R.drawable.icon_host);
        } else if (activity.sortMode == 1) {
            activity.titleBarHelper.setRight2Icon(R.drawable.icon_floor_host_s);
        } else {
            if (activity.nightMode)
                activity.titleBarHelper.setRight2Icon(R.drawable.icon_floor_host_n_1);
            else
                activity.titleBarHelper.setRight2Icon(R.drawable.icon_host);
        }

        activity.loadingDialog.dismiss();

        // For a non-null list size() >= 0 always holds, so an empty list still takes this branch
        // and only a null wrapper or list reaches the else.
        if (result != null && result.getResponse() != null
                && result.getResponse().size() >= 0) {

            if (activity.isLoading) {
                activity.comments.clear();
            }

            activity.comments.addAll(result.getResponse());

            // The last comment gives lastCommentId and lastCommentTime, which
            // RefreshLoadMoreListener sends as the cursor for the next request; an empty list
            // leaves the old values in place.
            if (activity.comments.size() - 1 >= 0) {
                Comment c = activity.comments.get(activity.comments.size() - 1);
                activity.lastCommentId = c.getId();
                activity.lastCommentTime = c.getAddTime();
            }

            activity.commentAdapter.notifyDataSetChanged();

            ListView listView = activity.commentListView.getRefreshableView();

            // A fresh load scrolls back to the top and clears isLoading, so later pages are
            // appended instead of replacing the list.
            if (activity.isLoading) {
                listView.setSelection(0);
                activity.isLoading = false;
            }

            activity.commentCount = result.getTotalsize();

            // After a reversal the paging base returns to page 1, which CommentScrollListener uses
            // when it counts visible pages.
            if (activity.sortReversed) {
                activity.pageIndex = 1;

                activity.sortReversed = false;
            }

            // A short page, for example 7 items with pageSize 10, shows the no-more footer and
            // sets hasMore to true, which RefreshLoadMoreListener treats as a block on further
            // pulls.
            if (activity.pageSize > result.getResponse().size()) {
                activity.listPager.showNoMore();
                activity.hasMore = true;
            }

        } else {
            activity.sortReversed = false;
            activity.listPager.showNoMore();
            activity.hasMore = true;
        }

        activity.onRefreshComplete();
    }

    @Override
    public void onFailure(String msg) {
        activity.loadingDialog.dismiss();
        activity.setLoadFinished(true);
        activity.sortReversed = false;
        ToastUtils.show(activity, msg);
    }

}
