/*
 * When the hide animation ends, removes the second panel from layout and clears secondPanelShown.
 * The flag therefore turns false only once the animation finishes, not when it starts.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

	final TabCategoryActivity activity;

	HideAnimationListener(TabCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.containerTwo.setVisibility(View.GONE);
		activity.secondPanelShown = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}
}
