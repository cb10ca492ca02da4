/*
 * Opens the comment list for the same dynamic id and finishes the supporters screen, so going back
 * from the comments does not return to it.
 */
package com.selvono.android.common.ui.circle;

import android.content.Intent;
import android.view.View;

class CommentsOpenClickListener implements View.OnClickListener {

	final DynamicSupportUsersActivity activity;
	CommentsOpenClickListener(DynamicSupportUsersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DynamicCommentListActivity.class);
		intent.putExtra("dynamicId", activity.dynamicId);
		activity.startActivity(intent);
		activity.finish();
					
	}

}
