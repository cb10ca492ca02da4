/*
 * After a comment is posted, clears and hides the input footer, adds one to the local comment
 * count and its label, and shows the points toast. It then asks for the comments after the stored
 * cursor so that commentCallback can append the new one.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class CommentSendCallback implements ResultCallback<DynamicCommentWrapper> {
    final InputFooterSendListener parent;

    CommentSendCallback(InputFooterSendListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(DynamicCommentWrapper result) {
        parent.activity.loadingDialog.dismiss();

        parent.activity.inputFooter.reset();
        parent.activity.dynamicDetail.setCommentNum(parent.activity.dynamicDetail
                .getCommentNum() + 1);

        ToastUtils.show(parent.activity, "评论成功！");

        UIHelper.showPointsToast(parent.activity.context, result.getResponse().getScore());

        parent.activity.commentNumText.setText(new StringBuilder(String
                .valueOf(parent.activity.dynamicDetail.getCommentNum())).toString());

        parent.activity.inputFooter.hide();

        parent.activity.hasMore = false;

        parent.activity.listPager.showLoading();
        parent.activity.setLoadFinished(false);

        // A zero pageSize falls back to 10 before it is sent as the page size.
        if (parent.activity.pageSize == 0)
            parent.activity.pageSize = 10;

        // Passes 0 for the user id, -1 for the page and lastCommentId with lastCommentTime as the
        // cursor; isLoading is left unset, so CommentListLoadCallback appends rather than clears.
        parent.activity.dynamicService.loadComments(parent.activity,
                parent.activity.commentCallback, parent.activity.dynamicId,
                parent.activity.sortMode, 0, -1, parent.activity.lastCommentId,
                parent.activity.lastCommentTime, parent.activity.pageSize);

    }

    @Override
    public void onFailure(String msg) {

        parent.activity.loadingDialog.dismiss();
        ToastUtils.show(parent.activity, msg);
    }

}
