/*
 * Result of a reply sent through ReplySendListener; the CommentDetailActivity is reached through
 * owner.owner.activity. Success dismisses the loading dialog, destroys and hides the input footer,
 * and reloads sub-comments only when replyMode is set. It also shows the points toast from the
 * response score. Failure only dismisses the dialog and shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class ReplyResultCallback implements ResultCallback<DynamicCommentWrapper> {
    
    final ReplySendListener owner;
    
    ReplyResultCallback(ReplySendListener owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(DynamicCommentWrapper wrapper) {
        owner.owner.activity.dialog.dismiss();
        owner.owner.activity.inputFooter.onDestroy();
        owner.owner.activity.inputFooter.hide();

        if (owner.owner.activity.replyMode) {
              owner.owner.activity.detailService.loadSubComments(owner.owner.activity, owner.owner.activity.loadCallback, 
                      owner.owner.activity.parentComment.getId());
        }
        // The count goes up whether or not a reload was made, e.g. 3 becomes 4, and the adapter
        // redraws at once.
        owner.owner.activity.parentComment.setSubCommentNum(owner.owner.activity.parentComment.getSubCommentNum() + 1);
        owner.owner.activity.commentAdapter.notifyDataSetChanged();
        UIHelper.showPointsToast(owner.owner.activity.context, wrapper.getResponse().getScore());
    }

    @Override
    public void onFailure(String msg) {
        owner.owner.activity.dialog.dismiss();
        ToastUtils.show(owner.owner.activity, msg);
        
    }
    
}
