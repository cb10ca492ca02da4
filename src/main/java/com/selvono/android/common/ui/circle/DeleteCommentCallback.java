/*
 * Completes a comment deletion for CommentPopup. On success it posts the comment on the default
 * event bus, closes the popup and the loading dialog and shows a toast. On failure it only closes
 * the loading dialog and shows a fixed message, not the server's error.
 */
package com.selvono.android.common.ui.circle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class DeleteCommentCallback implements ResultCallback<EntityWrapper> {

	final CommentPopup commentPopup;
	DeleteCommentCallback(CommentPopup commentPopup) {
		this.commentPopup = commentPopup;
	}

	@Override
	public void onSuccess(EntityWrapper result) {
		EventBus.getDefault().post(commentPopup.comment);
		commentPopup.dismiss();
		commentPopup.progressDialog.dismiss();
		ToastUtils.show(commentPopup.context, "删除成功");
	}

	@Override
	public void onFailure(String error) {
		commentPopup.progressDialog.dismiss();
		ToastUtils.show(commentPopup.context, "删除失败");
	}

}
