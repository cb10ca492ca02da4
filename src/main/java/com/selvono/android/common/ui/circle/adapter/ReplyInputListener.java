/*
 * Connects the adapter's input footer to the reply request. On send, it resolves the selected
 * comment, opens a loading dialog and calls accountService.replyComment. The call carries the
 * comment's dynamic id, the draft's text and images, and the comment's id as the reply target. The
 * result goes to a CommentSubmitCallback that holds this listener. onImagesSelected is overridden
 * empty, so the interface's forwarding to onImagesChanged and onImagesPicked never runs.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.utils.UIHelper;

import java.util.List;

/**
 *  评论输入监听
 *
 */
class ReplyInputListener implements InputFooterListener{
		final CommentListAdapter adapter;	//评论列表适配器

		ReplyInputListener(CommentListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onSend(ImageDraft text) {
			// The comment is looked up from the position stored by ReplyClickHandler when the
			// reply is sent. That position must still refer to the same comment.
			adapter.selectedComment = adapter.comments.get(adapter.selectedPosition);
			// A new dialog is made for each send and stored on the adapter, where the callback can
			// reach it.
			adapter.progressDialog = UIHelper.createLoadingDialog(adapter.activity);
			// The dialog is dismissed in CommentSubmitCallback on both success and failure.
			adapter. progressDialog.show();
			//此处把回复数据提交
			
			adapter.accountService.replyComment(adapter.activity, new CommentSubmitCallback(this), adapter.selectedComment.getDynamicId(), text.getText(), text.getImages(), adapter.selectedComment.getId());
		}

		@Override
		public void onImagesSelected(List<ImageEntity> images) {
		}
	}
