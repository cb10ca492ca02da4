/*
 * When a comment row's action fires, makes sure the comment has a sub-comment list. If that list
 * holds fewer than 2 items, it requests the sub-comments with a count argument of 2 through
 * SubCommentLoadCallback.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;

import com.selvono.android.common.model.entity.Comment;

import java.util.ArrayList;

class SubCommentExpandListener implements DynamicCommentListActivity.CommentActionListener {
    final DynamicCommentListActivity activity;

    SubCommentExpandListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onAction(int position) {
        Comment comment = activity.comments.get(position);
        activity.loadingDialog.show();

        // The empty list lets the size check below run and gives the callback a list to replace.
        if (comment.getSubComment() == null)
            comment.setSubComment(new ArrayList<Comment>());

        if (comment.getSubComment().size() < 2) {
            // 加载该评论的子评论
            activity.dynamicService.loadSubComments((Activity) activity.context,
                    new SubCommentLoadCallback(this, comment), comment.getId(),
                    2);
        }

        // The dialog is dismissed right after the request is issued, not when it completes.
        activity.loadingDialog.dismiss();
    }
}
