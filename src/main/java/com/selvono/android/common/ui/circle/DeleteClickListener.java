/*
 * Shows a confirm dialog on the popup's context before a comment is deleted, and hands the confirm
 * action to DeleteCommentConfirmListener, built on this listener.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.common.utils.UIHelper;

class DeleteClickListener implements View.OnClickListener {

	final CommentPopup commentPopup;
	DeleteClickListener(CommentPopup commentPopup) {
		this.commentPopup = commentPopup;
	}
	
	@Override
	public void onClick(View view) {
		UIHelper.showConfirmDialogDefault(commentPopup.context, "提示", "确认删除此楼？", "确定", new DeleteCommentConfirmListener(this));
	}
}
