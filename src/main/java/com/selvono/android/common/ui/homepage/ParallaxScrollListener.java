/*
 * Over-scroll handler that resizes the list's header background image. Pulling down grows it by
 * 1.5 times the drag, up to expandedHeight. Pushing up shrinks it by half the drag, down to
 * originalHeight, and only this shrinking case returns true.
 */
package com.selvono.android.common.ui.homepage;

class ParallaxScrollListener implements ParallaxScollListView.OverScrollHandler {

   final ParallaxScollListView listView;

   ParallaxScrollListener(ParallaxScollListView listView) {
      this.listView = listView;
   }

   @Override
   public boolean onOverScroll(int deltaX, int deltaY, int scrollX,
         int scrollY, int scrollRangeX, int scrollRangeY,
         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      // Over-scroll that is not touch-driven, such as a fling, is ignored, as is any over-scroll
      // while the image is already taller than expandedHeight.
      if (listView.bgImage.getHeight() > listView.expandedHeight
            || !isTouchEvent) {
         return false;
      }
      if (deltaY < 0) {
         // 向下滑动，拉大背景图片
         if (listView.bgImage.getHeight() - deltaY * 1.5 < listView.originalHeight) {
            return false;
         }
         // For example, a height of 400 with deltaY of -20 becomes 400 + 30 = 430, or
         // expandedHeight if 430 is larger.
         listView.bgImage
               .getLayoutParams().height = (int) (listView.bgImage.getHeight()
               - deltaY * 1.5 < listView.expandedHeight ? listView.bgImage
               .getHeight() - deltaY * 1.5 : listView.expandedHeight);
         listView.bgImage.requestLayout();
         return false;
      } else {
         // 向上滑动，收缩背景区域
         if (listView.bgImage.getHeight() <= listView.originalHeight) {
            return false;
         }
         // deltaY / 2 is integer division, so 430 with deltaY of 20 becomes 420, and an odd delta
         // loses its half.
         listView.bgImage
               .getLayoutParams().height =(listView.bgImage
               .getHeight() - deltaY / 2 > listView.originalHeight ? listView.bgImage
               .getHeight() - deltaY / 2 : listView.originalHeight);
         listView.bgImage.requestLayout();
         return true;
      }
   }
   
}
