/*
 * When the finger lifts, animates the header background image back to originalHeight, undoing any
 * stretch left by the over-scroll handler. This happens only if callbackFired is false and the
 * image is at least originalHeight tall.
 */
package com.selvono.android.common.ui.homepage;

import android.view.MotionEvent;

class ParallaxTouchListener implements ParallaxScollListView.TouchHandler {

   final ParallaxScollListView listView;

   ParallaxTouchListener(ParallaxScollListView listView) {
      this.listView = listView;
   }

   @Override
   public void onTouch(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         if (!listView.callbackFired
               && listView.originalHeight - 1 < listView.bgImage
                     .getHeight()) {
            ParallaxScollListView.HeightAnimation animation = listView.new HeightAnimation(
                  listView.bgImage, listView.originalHeight);
            listView.bgImage.startAnimation(animation);
         }
      }
   }
}
