package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.entity.Comment;

/**
 * 评论改变事件处理
 * 
 */
 class CommentChangeHandler implements CommentListAdapter.CommentChangeListener{
	
	final CommentListAdapter adapter;	//评论列表适配器
		
		CommentChangeHandler(CommentListAdapter adapter) {
			this.adapter = adapter;
		}
		@Override
		public void onCommentChanged(Comment comment) {
			// Replaces the entry with the same comment id and redraws the list.
			for (int i = 0; i < adapter.comments.size(); i++) {
				if (adapter.comments.get(i).getId() == comment.getId()) {
					//替换评论
					adapter.comments.set(i, comment);
					adapter.notifyDataSetChanged();
				}
			}
		}
}
