/*
 * Receives a page of replies for the parent comment shown in CommentDetailActivity, appends them
 * to the parent's sub-comment list and refreshes the adapter. When nothing comes back, it hides
 * the read-more row instead.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CommentDetailLoadCallback implements ResultCallback<CommentListWrapper> {
    final CommentDetailActivity activity;

    CommentDetailLoadCallback(CommentDetailActivity host) {
        this.activity = host;
    }

    @Override
    public void onSuccess(CommentListWrapper result) {

        // A null wrapper, a null list and an empty list all go to the else branch, and the loading
        // dialog is dismissed only on this non-empty path.
        if (result != null && result.getResponse() != null
                && result.getResponse().size() > 0) {

            activity.dialog.dismiss();
            activity.parentComment.getSubComment().addAll(result.getResponse());

            activity.commentAdapter.notifyDataSetChanged();

            // Once the loaded replies reach the parent's reported count, for example 10 of 10,
            // replyMode is set; nothing here clears it again.
            if (activity.parentComment.getSubComment().size() >= activity.parentComment
                    .getSubCommentNum()) {
                activity.replyMode = true;
            }
        } else {
            activity.commentAdapter.setHideReadMore(true);
            activity.commentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(activity, msg);
    }

}
