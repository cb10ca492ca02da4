/*
 * Result callback for a comment reply sent by CommentInputListener. On success it closes the
 * loading dialog, resets and hides the input footer, adds one to the selected dynamic's comment
 * count and redraws the list, then shows a success toast and a points toast.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class CommentCallback implements ResultCallback<DynamicCommentWrapper> {

    final CommentInputListener parent;

    CommentCallback(CommentInputListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DynamicCommentWrapper data) {
        parent.owner.commentDialog.dismiss();
        parent.owner.inputFooter.reset();
        // 更新动态评论数量
        parent.owner.details.get(parent.owner.selectedPosition).setCommentNum(
            parent.owner.details.get(parent.owner.selectedPosition).getCommentNum() + 1);
        // The count is raised in place at owner.selectedPosition before notifying, so that index
        // must still point at the commented item; for example, 4 comments become 5.
        parent.owner.notifyDataSetChanged();
        ToastUtils.show(parent.owner.activity, "评论成功！");
        UIHelper.showPointsToast(parent.owner.activity, data.getResponse().getScore());

        parent.owner.inputFooter.hide();
    }

    @Override
    public void onFailure(String message) {
        // On failure only the dialog closes and the message shows; the footer is neither reset nor
        // hidden.
        parent.owner.commentDialog.dismiss();
        ToastUtils.show(parent.owner.activity, message);
    }
}
