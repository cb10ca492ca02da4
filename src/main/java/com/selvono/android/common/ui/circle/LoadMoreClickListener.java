package com.selvono.android.common.ui.circle;

import android.view.View;
import android.widget.TextView;

import com.selvono.android.rrsy.R;

/**
 * Click handler for the "load more" row on the comment detail screen. It assumes the clicked view
 * is a TextView.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    LoadMoreClickListener(CommentDetailActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        ((TextView) v).setText(R.string.list_more);

        // Loads further replies of the parent comment; results are delivered to the activity's
        // loadMoreCommentsCallback.
        activity.detailService.loadMoreReplies(
                activity,
                activity.loadMoreCommentsCallback,
                activity.parentComment.getId());

    }

}
