/*
 * Listens to the animation on the header image of ParallaxScollListView. When it ends, the list's
 * stretchOffset is reset and the animation cleared; start and repeat are ignored.
 */
package com.selvono.android.common.ui.homepage;

import android.view.animation.Animation;

/**
 * Once the header icon has slid away, the stretch that turned it starts again from zero.
 */
class HeaderAnimationListener implements Animation.AnimationListener {

   final ParallaxScollListView listView;

   HeaderAnimationListener(ParallaxScollListView listView) {
      this.listView = listView;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      listView.stretchOffset = 0;
      // Clearing the finished animation lets the header image take a new one.
      listView.headerImage.clearAnimation();
   }
}
