/*
 * Puts the loaded sub-comments into the comment captured when the request was made and refreshes
 * the adapter; an empty or missing response leaves the comment as it was.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class SubCommentLoadCallback implements ResultCallback<CommentListWrapper> {
    final SubCommentExpandListener parent;
    /**
     * The comment whose replies were requested, held so the result reaches it regardless of its
     * position in the list.
     */
    private final Comment comment;

    SubCommentLoadCallback(SubCommentExpandListener host, Comment comment) {
        this.parent = host;
        this.comment = comment;
    }

    @Override
    public void onSuccess(CommentListWrapper result) {
        if (result != null && result.getResponse() != null
                && result.getResponse().size() > 0) {
            parent.activity.loadingDialog.dismiss();

            // Replaces the list rather than appending: a comment holding 1 reply that receives 2
            // ends up with just those 2.
            comment.setSubComment(result.getResponse());

            parent.activity.commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(parent.activity.context, msg);
    }

}
