/*
 * Removes the image at the index held in the tapped view's tag from the activity, the pictures
 * manager and the image list. It then redraws the pictures and updates the post button.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

	final DynamicPostActivity activity;
	ImageDeleteClickListener(DynamicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The tag must be an Integer index that is valid in all three stores.
		int index = (Integer)view.getTag();
		activity.removeImage(index);
		activity.picsManager.removeImage(index);
		activity.images.remove(index);
		activity.picsManager.refresh();
		activity.refreshPics();
		activity.updatePostButton();
	}
}
