/*
 * Runs when a sub-comment is added: in replyMode it reloads the sub-comments, and in any mode it
 * adds one to the parent's count and redraws. The loading dialog is created, shown and dismissed
 * before this method returns.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.utils.UIHelper;

class SubCommentAddedListener implements DynamicCommentListActivity.CommentActionListener {
    
    final CommentDetailActivity activity;
    
    SubCommentAddedListener(CommentDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAction(int commentId) {
        activity.dialog = UIHelper.createLoadingDialog(activity);
        activity.dialog.show();
        if (activity.replyMode) {
            activity.detailService.loadSubComments(activity, activity.loadCallback, activity.parentComment.getId());
        }
        activity.parentComment.setSubCommentNum(activity.parentComment.getSubCommentNum() + 1);
        activity.commentAdapter.notifyDataSetChanged();
        activity.dialog.dismiss();
    }
    
}
