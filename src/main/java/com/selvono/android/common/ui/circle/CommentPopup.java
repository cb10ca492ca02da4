/*
 * Popup shown beside a comment, with a support button and a delete button. showAtView stores the
 * comment and the anchor's integer tag, then places the popup to the left of the anchor, with an
 * offset chosen by reply mode and screen width. A support tap is passed to the
 * CommentActionListener along with the stored tag. A delete tap goes through a confirm dialog, and
 * deleteCallback handles the reply: it closes the loading dialog and, on success, the popup too.
 */
package com.selvono.android.common.ui.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CircleDataApi;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.ui.widget.BasePopupWindow;
import com.selvono.android.common.utils.ScreenUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class CommentPopup extends BasePopupWindow {
	
	Context context;
	/* 数据 */
	Comment comment;
	
	/* 显示 */
	TextView commentText;
	
	/* 控件 */
	View supportButton;
	View deleteButton;
	
	CommentActionListener actionListener;
	/**
	 * Integer tag of the anchor last passed to showAtView, sent along with support actions.
	 */
	int tagPosition;
	CircleDataApi commentService;
	private LayoutInflater inflater;
	Resources resources;
	
	int popupWidth;
	int popupHeight;
	
	/**
	 * Bound to this popup, so the delete reply can reach its comment, context and dialogs.
	 */
	ResultCallback<EntityWrapper> deleteCallback = new DeleteCommentCallback(this);
	
	/**
	 * Loading dialog that DeleteCommentCallback dismisses on both success and failure.
	 */
	Dialog progressDialog;

	public CommentPopup(Context context, CommentActionListener listener) {
		super(context);
		this.context = context;
		commentService = AppContext.getInstance().getCircleDataApi();
		progressDialog = UIHelper.createLoadingDialog(this.context);
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.actionListener = listener;
		resources = context.getResources();
		// initLayout uses the inflater, so the inflater is assigned before this call.
		initLayout(R.layout.sns_comment_button);
		popupWindow.setAnimationStyle(R.style.PopupOperateBtnAnim);
		
		// A fixed size of 120 by 35 dp, converted to pixels, used only to position the popup.
		popupWidth = UIHelper.dip2px(context, 120);
		popupHeight = UIHelper.dip2px(context, 35);
	}
	int commentPosition;
	
	/**
	 * 初始化布局
	 */
	public void initLayout(int view) {
		// 布局
		contentView = inflater.inflate(view, null);
		supportButton = contentView.findViewById(R.id.popup_btn_support);
		commentText = (TextView) contentView.findViewById(R.id.tv_comment);
		deleteButton = contentView.findViewById(R.id.popup_btn_delete);
		
		setContentView(contentView);

		supportButton.setOnClickListener(new SupportClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	public void showAtView(View whereView, boolean isReply, Comment comment) {
		this.comment = comment;
		// 获取需要在其上方显示的控件的位置信息
		commentPosition = (Integer) whereView.getTag();
		beforeShow();
		
		tagPosition = (Integer) whereView.getTag();
		int[] location = new int[2];
		whereView.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + whereView.getWidth(), location[1] + whereView.getHeight());
		
		// 按屏幕宽度调整水平偏移，其他宽度放在最左侧
		int xPos = 0;
		// Only screen widths 1080, 720 and 480 get an offset, and other widths keep xPos 0, the
		// left edge. Example: a non-reply at 1080 with anchor left 900 and popup width 360 gives
		// 900 - 360 - 10 = 530.
		if (isReply) {
			if (ScreenUtils.getScreenWidth() == 1080) {
				xPos = anchorRect.left - popupWidth - 130;
			}
			else if (ScreenUtils.getScreenWidth() == 720) {
				xPos = anchorRect.left - popupWidth - 95;
			}
			else if (ScreenUtils.getScreenWidth() == 480) {
				xPos = anchorRect.left - popupWidth - 70;
			}
		}
		else {
			if (ScreenUtils.getScreenWidth() == 1080) {
				xPos = anchorRect.left - popupWidth - 10;
			}
			else if (ScreenUtils.getScreenWidth() == 720) {
				xPos = anchorRect.left - popupWidth - 5;
			}
			else if (ScreenUtils.getScreenWidth() == 480) {
				xPos = anchorRect.left - popupWidth - 5;
			}
		}
		// Centers the popup vertically on the anchor. Example: top 500, anchor height 45 and popup
		// height 105 give 500 - (105 - 45) / 2 = 470.
		int yPos = anchorRect.top - (popupHeight - anchorRect.height()) / 2;
		
		// With NO_GRAVITY, xPos and yPos are used as absolute screen coordinates.
		popupWindow.showAtLocation(whereView, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	public void setDeleteVisible(int visibility) {
		deleteButton.setVisibility(visibility);
	}
	
	/**
	 * Receives the popup, the anchor's tag position and the id of the tapped button.
	 */
	public interface CommentActionListener {
		void onAction(CommentPopup instance, int id, int action);
	}


}
