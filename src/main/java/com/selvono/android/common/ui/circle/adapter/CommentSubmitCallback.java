/*
 * Handles the server result of a reply sent through ReplyInputListener and reaches the comment
 * adapter's shared state through it. Both paths close the progress dialog. On success it also
 * raises the selected comment's sub comment count by one, hides the input footer, passes
 * selectedPosition to the activity listener and shows the score toast. On failure it shows the
 * returned message.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicCommentWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

/**
 * 提交 评论之后的回调
 *
 */
class CommentSubmitCallback implements ResultCallback<DynamicCommentWrapper>{
	final ReplyInputListener parent;	//评论输入监听2的父节点
	

		CommentSubmitCallback(ReplyInputListener parent) {
			this.parent = parent;
		}

		@Override
		public void onSuccess(DynamicCommentWrapper t) {
			parent.adapter.progressDialog.dismiss();
			parent.adapter.selectedComment.setSubCommentNum(parent.adapter.selectedComment.getSubCommentNum()+1);	//增加评论
			ToastUtils.show(parent.adapter.activity, "评论成功！");
			parent.adapter.inputFooter.hide();
			
			parent.adapter.commentActivityListener.onAction(parent.adapter.selectedPosition);	//回复处理事件
			
			UIHelper.showPointsToast  (parent.adapter.activity,t.getResponse().getScore());
		}

		@Override
		public void onFailure(String msg) {
			parent.adapter.progressDialog.dismiss();
			ToastUtils.show(parent.adapter.activity,msg);
		}
	}
