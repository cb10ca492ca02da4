/*
 * When the slide animation ends, calls updateArrow(true) on TabCategoryActivity, and it ignores
 * start and repeat events.
 */
package com.selvono.android.common.ui.circle;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {

	final TabCategoryActivity activity;
	SlideAnimationListener(TabCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.updateArrow(true);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}
}
