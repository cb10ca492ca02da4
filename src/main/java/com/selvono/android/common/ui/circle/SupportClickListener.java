/*
 * Forwards a support tap to the popup's action listener, with the popup, the stored anchor tag
 * position and the support button id.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.selvono.android.rrsy.R;

class SupportClickListener implements View.OnClickListener {

	final CommentPopup commentPopup;
	SupportClickListener(CommentPopup commentPopup) {
		this.commentPopup = commentPopup;
	}
	@Override
	public void onClick(View view) {
		commentPopup.actionListener.onAction(commentPopup, commentPopup.tagPosition, R.id.popup_btn_support);
	}

}
