/*
 * Checks the page number typed into the jump dialog, stores it in pendingCount and currentPage,
 * and reloads comments. Page 1 rebuilds the header and goes through the normal first-load
 * callback; any other page uses commentRefreshCallback with a fixed page size of 10.
 */
package com.selvono.android.common.ui.circle;

import android.app.Dialog;
import android.widget.EditText;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

class CommentPageJumpListener implements UIHelper.DialogCallback {
    final DynamicCommentListActivity activity;

    CommentPageJumpListener(DynamicCommentListActivity host) {
        this.activity = host;
    }

    @Override
    public void onConfirm(EditText editText, Dialog dialog) {
        String text = editText.getText().toString();

        // Input rejected by this check, non-numeric input and a page above totalPages all show the
        // same toast and leave the dialog open.
        if (StringUtils.a(text)) {
            ToastUtils.show(activity.context, "该页不存在请重新输入");
            return;
        }

        try {
            activity.pendingCount = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            ToastUtils.show(activity.context, "该页不存在请重新输入");
            return;
        }

        // For example, with totalPages 5, entering 6 is rejected while 5 is accepted.
        if (activity.pendingCount.intValue() > activity.totalPages) {
            ToastUtils.show(activity.context, "该页不存在请重新输入");
            return;
        }

        dialog.dismiss();
        activity.currentPage = activity.pendingCount;

        activity.loadingDialog.show();

        // Other pages are requested by page number with a zero cursor id and time. Page 1 passes
        // -1 with pageSize, and sets isLoading so CommentListLoadCallback clears the list before
        // filling it.
        if (activity.currentPage != 1) {
            activity.dynamicService.loadComments(
                    activity,
                    activity.commentRefreshCallback,
                    activity.dynamicId,
                    activity.sortMode,
                    activity.dynamicDetail.getUserId(),
                    activity.currentPage, 0, 0.0, 10);
        } else {
            activity.bindHeaderViews();
            activity.listPager.showLoading();
            activity.hasMore = false;
            activity.isLoading = true;

            activity.dynamicService.loadComments(activity, activity.commentCallback,
                    activity.dynamicId, activity.sortMode,
                    activity.dynamicDetail.getUserId(), -1, 0, 0.0,
                    activity.pageSize);
        }

    }

}
