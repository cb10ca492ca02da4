/*
 * Shows one comment and its replies. The parent comment, passed in the intent, becomes the list's
 * first row, and its sub-comments are then requested from CircleDataApi with
 * SubCommentListCallback. Listener and callback objects are field initializers bound to this
 * activity, so they are built before onCreate hands them to CommentListAdapter and the API. Any
 * Comment posted on EventBus closes the screen.
 */
package com.selvono.android.common.ui.circle;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.circle.adapter.CommentListAdapter;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity {
	
	ListView commentList;
	RelativeLayout rootLayout;
	/**
	 * Passed to the adapter as is; it stays null when the intent has no "dynamicDetail" extra.
	 */
	DynamicDetail dynamicDetail = null;

	// 数据
	List<Comment> comments;
	Comment parentComment;
	/**
	 * Defaults to 0 without a "hostId" extra, and is handed to the adapter with setUserId.
	 */
	int hostId;
	int commentDynamicId;
	CommentListAdapter commentAdapter;
	CircleDataApi detailService;
	/**
	 * Reset to false in loadComments; other classes may read it, as it is package-visible.
	 */
	boolean loaded;
	Dialog dialog;

	FooterModule inputFooter;
	boolean replyMode;

	EventBus eventBus = EventBus.getDefault();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus.register(this);
		// Views are bound first because loadComments passes rootLayout and commentList to the
		// adapter.
		bindViews();
		loadComments();
		initTheme(true);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		commentList = (ListView) findViewById(R.id.list_comment);
		rootLayout = (RelativeLayout) findViewById(R.id.rala_main);
	}

	/**
	 * 加载评论
	 */
	private void loadComments() {
		// The "comment" extra is required; without it, the getFloor call below throws a
		// NullPointerException.
		parentComment = (Comment) getIntent().getSerializableExtra("comment");
		dynamicDetail = (DynamicDetail) getIntent().getSerializableExtra("dynamicDetail");
		hostId = getIntent().getIntExtra("hostId", 0);
		// The title is the floor number followed by "楼"; for example, floor 3 gives "3楼".
		this.getTitleBar().setTitle(parentComment.getFloor() + "楼");
		commentDynamicId = parentComment.getDynamicId();
		detailService = AppContext.getInstance().getCircleDataApi();
		loaded = false;
		comments = new ArrayList<Comment>();
		// The parent is flagged and placed at index 0 before the adapter is built, so the list
		// opens showing it.
		parentComment.setLoadSubComment(true);
		comments.add(parentComment);
		// clickListener (a ReplyClickListener) and replyClickListener (a LoadMoreClickListener)
		// are passed in that order.
		commentAdapter = new CommentListAdapter(this, comments, rootLayout, commentListener, clickListener,replyClickListener, dynamicDetail, null);
		commentAdapter.setUserId(hostId);
		commentList.setAdapter(commentAdapter);
		// Sub-comments are requested by the parent's id after the adapter is attached, so
		// loadCallback can add to the same list.
		detailService.loadSubComments(this, loadCallback, parentComment.getId());
	}

	/**
	 * This is a field initializer, so the listener exists before onCreate passes it to the
	 * adapter.
	 */
	DynamicCommentListActivity.CommentActionListener commentListener = new SubCommentAddedListener(this);

	/**
	 * 评论加载回调
	 */
	ResultCallback<CommentListWrapper> loadCallback = new SubCommentListCallback(this);

	/**
	 * 评论列表点击时间监听
	 */
	View.OnClickListener clickListener = new ReplyClickListener(this);

	/**
	 * Despite its name, this is a LoadMoreClickListener.
	 */
	View.OnClickListener replyClickListener = new LoadMoreClickListener(this);

	/**
	 * This callback is not passed anywhere in this activity; other classes in the package can
	 * reach it as a package-visible field.
	 */
	ResultCallback<CommentListWrapper> loadMoreCommentsCallback = new CommentDetailLoadCallback(this);

	/**
	 * Any Comment posted on EventBus closes this screen, whatever its content.
	 */
	public void onEventMainThread(Comment c) {
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_comment_detail;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering ends the EventBus subscription made in onCreate.
		eventBus.unregister(this);
	}
}
