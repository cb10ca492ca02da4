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
			// Replaces the entry at the last bound position and redraws the list. A negative
			// position is ignored.
			if(adapter.currentPosition >=0){
				//替换评论
				adapter.comments.set(adapter.currentPosition, comment);
				adapter.notifyDataSetChanged();
			}
		}
}
