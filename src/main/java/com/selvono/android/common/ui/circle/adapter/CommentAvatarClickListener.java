/*
 * Opens the author's home page when a comment avatar is tapped, passing the comment's user id and
 * nickname as the userid and nickname extras and starting the page from the adapter's activity.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.ui.homepage.HomePageActivity;

/**
 * 评论头像被点击
 *
 */
class CommentAvatarClickListener implements View.OnClickListener{
	/**
	 * Captured when the row is bound, so the page opened matches the comment the row showed at
	 * that bind.
	 */
	private final Comment comment;	//评论
	final CommentListAdapter adapter;

		CommentAvatarClickListener(CommentListAdapter adapter, Comment comment) {
			this.adapter = adapter;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.activity, HomePageActivity.class);
			intent.putExtra("userid", comment.getUserId());
			intent.putExtra("nickname", comment.getNickName());
			adapter.activity.startActivity(intent);
		}
	}
