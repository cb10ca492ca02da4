/*
 * Click listener that submits the post through DynamicPostActivity.submit.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class DynamicPostClickListener implements View.OnClickListener {

	final DynamicPostActivity activity;

	DynamicPostClickListener(DynamicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submit();
	}
}
