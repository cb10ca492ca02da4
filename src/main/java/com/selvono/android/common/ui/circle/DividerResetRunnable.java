/*
 * When run, sets the divider height of TabCategoryActivity's first list to zero.
 */
package com.selvono.android.common.ui.circle;

class DividerResetRunnable implements Runnable {

	final TabCategoryActivity activity;

	DividerResetRunnable(TabCategoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.listOne.setDividerHeight(0);
	}
}
