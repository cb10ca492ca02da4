/*
 * Does all its work in the constructor and keeps no state of its own. It clears the container,
 * then adds one padded line per sub-comment, drawn through ExpressionHelper.showFaceText, with
 * each line's tags and click listener set.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.utils.ExpressionHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * Fills a comment row's container with one line per reply ("name：text"). Tapping a line hands the
 * parent comment (default tag) and the reply's author (R.id.reply_user_name) to the click
 * listener.
 */
public class SubCommentAdapter {

	public SubCommentAdapter(Activity activity, LinearLayout container, List<Comment> subComments,
			int subCommentNum, int userId, Comment parent, View.OnClickListener clickListener,
			CommentListAdapter.CommentChangeListener changeListener) {
		// Clearing first means a reused container never keeps another comment's reply lines.
		container.removeAllViews();
		// 4dp in pixels, e.g. 12px at density 3.
		int padding = UIHelper.dip2px(activity, 4);
		for (Comment sub : subComments) {
			TextView line = new TextView(activity);
			line.setPadding(padding, padding, padding, padding);
			ExpressionHelper.getInstance().showFaceText(line, sub.getNickName() + "：" + sub.getComment());
			// Every line carries the parent comment, not the reply itself; a reply to a reply
			// targets the parent, and the stored name tells whom it answers.
			line.setTag(parent);
			line.setTag(R.id.reply_user_name, sub.getNickName());
			line.setOnClickListener(clickListener);
			container.addView(line);
		}
	}
}
