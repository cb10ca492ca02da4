package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.circle.CommentPopup;
import com.selvono.android.common.ui.launch.LoginActivity;

class ReplyClickHandler implements CommentPopup.CommentActionListener{
	final CommentListAdapter adapter;	//评论列表适配器

		ReplyClickHandler(CommentListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onAction(CommentPopup commentBar, int position, int action) {
			//回复判断 用户是否登录
			if(AppContext.getInstance().getUserManager().isLoggedIn()){
				// Closes the popup and stores the position that ReplyInputListener reads later.
				// Then it builds a new reply footer over rootLayout.
				adapter.commentBar.dismiss();
				adapter.selectedPosition = position;
				adapter.inputFooter = new ImageFooterFactory(adapter.activity).createCommentFooter(adapter.rootLayout, adapter.commentInputListener,  null);
				new ListScroller(adapter.activity, adapter.inputFooter, adapter.listView, adapter.selectedPosition, 0);
			}else{
				//调用登录模块
				LoginActivity.startWithListener(adapter.activity, true, new LoginSuccessHandler(this));
			}
		}
	}
