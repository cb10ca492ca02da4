/*
 * Receives the sub-comment list for the parent comment. A non-empty response replaces the parent's
 * sub-comments, clears its load-sub-comment flag and redraws; an empty or missing one changes
 * nothing. Failure shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.utils.ToastUtils;

class SubCommentListCallback implements ResultCallback<CommentListWrapper> {
    
    final CommentDetailActivity activity;
    
    SubCommentListCallback(CommentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentListWrapper wrapper) {
        if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0) {
            activity.parentComment.getSubComment().clear();
            activity.parentComment.getSubComment().addAll(wrapper.getResponse());
            activity.parentComment.setLoadSubComment(false);
            activity.commentAdapter.notifyDataSetChanged();
            
            // Once every counted sub-comment is loaded, e.g. 5 of 5, replyMode turns on, so
            // ReplyResultCallback and SubCommentAddedListener reload the list after each new
            // reply.
            if (activity.parentComment.getSubComment().size() >= activity.parentComment.getSubCommentNum()) {
                  activity.replyMode = true;
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(activity, msg);
    }
   
}
