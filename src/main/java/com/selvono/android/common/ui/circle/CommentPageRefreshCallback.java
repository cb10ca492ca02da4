/*
 * Shows a page reached through the page-jump dialog. It replaces the comment list with the
 * returned page, adds the header view only on page 1, and moves the cursor to the last comment.
 * The footer becomes more or no-more depending on whether this is the last page. pageIndex takes
 * the jumped-to page so CommentScrollListener can count pages from it.
 */
package com.selvono.android.common.ui.circle;


import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

class CommentPageRefreshCallback implements ResultCallback<CommentListWrapper> {
    final DynamicCommentListActivity activity;

    CommentPageRefreshCallback(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(CommentListWrapper result) {
        activity.loadingDialog.dismiss();

        // pageIndex is taken from pendingCount before the result is checked, so an empty response
        // still moves the base page.
        activity.pageIndex = activity.pendingCount;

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

        if (result != null && result.getResponse() != null
                && result.getResponse().size() > 0) {

            activity.comments.clear();

            // The header belongs only on page 1, and the header-count check keeps it from being
            // added twice; any other page removes it.
            if (activity.currentPage == 1
                    && activity.commentListView.getRefreshableView()
                            .getHeaderViewsCount() == 0)
                activity.commentListView.getRefreshableView()
                        .addHeaderView(activity.headerView);
            else
                activity.commentListView.getRefreshableView()
                        .removeHeaderView(activity.headerView);

            activity.comments.addAll(result.getResponse());

            // The list is non-empty here because the branch requires a non-empty response.
            Comment c = activity.comments.get(activity.comments.size() - 1);
            activity.lastCommentId = c.getId();
            activity.lastCommentTime = c.getAddTime();

            activity.listPager.reset();

            // On the last page, for example currentPage 5 of totalPages 5, hasMore becomes true to
            // stop pull-to-load; otherwise false allows it again.
            if (activity.currentPage == activity.totalPages) {
                activity.setLoadFinished(true);
                activity.listPager.showNoMore();
                activity.hasMore = true;
            } else {
                activity.setLoadFinished(true);
                activity.listPager.showMore();
                activity.hasMore = false;
            }

            activity.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Failure leaves the list with its previous contents.
        activity.loadingDialog.dismiss();
        activity.setLoadFinished(true);
        ToastUtils.show(activity, msg);
    }

}
