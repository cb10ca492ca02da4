/*
 * Decides whether the comment popup offers delete, then shows the popup anchored to the row's more
 * icon. Delete is offered when the logged-in user matches the adapter's userId or wrote this
 * comment, and never when logged out. The outcome is also written to the adapter's shared isOwner
 * flag and passed to showAtView.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Comment;

/**
 * 评论点击事件
 *
 */
class CommentMoreClickListener implements View.OnClickListener{

	private final Comment comment;	//评论
	final CommentListAdapter adapter;
	private final CommentListAdapter.CommentViewHolder holder;

		CommentMoreClickListener(CommentListAdapter adapter,Comment comment, CommentListAdapter.CommentViewHolder holder) {
			this.adapter = adapter;
			this.comment = comment;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			if(AppContext.getInstance().getUserManager().isLoggedIn()){
				int currentLoginUserId = AppContext.getInstance().getUserManager().getLogin().getUserID();
				if(adapter.userId==currentLoginUserId){	//当前登录人是楼主
					adapter.commentBar.setDeleteVisible(View.VISIBLE);
					adapter.isOwner = true;
				}else{
					//自己的评论有删除权限
					adapter.commentBar.setDeleteVisible(View.GONE);
					adapter.isOwner = false;
					if(comment.getUserId() == currentLoginUserId){
						adapter.commentBar.setDeleteVisible(View.VISIBLE);
						adapter.isOwner = true;
					}					
				}
			}else{
				adapter.commentBar.setDeleteVisible(View.GONE);
				adapter.isOwner = false;
			}
			adapter.commentBar.showAtView(holder.moreView,adapter.isOwner,comment);
		}
	}
