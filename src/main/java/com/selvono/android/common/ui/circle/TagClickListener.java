/*
 * Click listener for tag views of a CircleDynamicController, which reads the tapped view's tag as
 * a String keyword.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final CircleDynamicController circleActivity;

	TagClickListener(CircleDynamicController circleActivity) {
		this.circleActivity = circleActivity;
	}

	@Override
	public void onClick(View view) {
		String keyword = (String)view.getTag();
	}
}
