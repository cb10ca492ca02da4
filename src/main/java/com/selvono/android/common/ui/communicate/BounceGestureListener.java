/*
 * Gives a list an elastic over-scroll. During a pull, or when a scroll starts at the top or
 * bottom, each scroll event moves the content by half the finger's travel since the pull began. It
 * reads and writes the list's isPulling, startRawY and scrollOffset fields. isPulling is only read
 * here, so the list's owner must set and clear it. Only onScroll can consume an event; every other
 * callback returns false or does nothing.
 */
package com.selvono.android.common.ui.communicate;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * BounceGestureListener.java 滚回弹动画
 */
class BounceGestureListener implements GestureDetector.OnGestureListener {
    final MyListViewActivity listView;

    BounceGestureListener(MyListViewActivity listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        boolean flag = false;
        int i = listView.getFirstVisiblePosition();
        int j = listView.getLastVisiblePosition();
        int k = listView.getCount();
        if (!listView.isPulling || i == 0 || j == k - 1) {
            View view = listView.getChildAt(i);
            View view1 = listView.getChildAt(j - 1);
            if (!listView.isPulling) {
                // Until a pull is under way, the anchor keeps following the finger, so the offset
                // is measured from where the pull actually begins.
                listView.startRawY = (int) e2.getRawY();
            }
            if (view != null && (listView.isPulling || i == 0 && view.getTop() == 0 && distanceY < 0.0F)) {
                int y = (int) e2.getRawY();
                listView.scrollOffset = listView.startRawY - y;
                // Example: the pull starts at raw Y 300 and the finger is now at 400. The offset
                // is -100 and scrollTo(0, -50) shifts the content down by 50 px.
                listView.scrollTo(0, listView.scrollOffset / 2);
                flag = true;
            }
            else if (view1 == null && (listView.isPulling || j == k - 1 && distanceY > 0.0F)) {

                listView.scrollOffset = (int) ((float) listView.startRawY - e2.getRawY());
                // Unlike the top case, scrollBy adds to the current scroll on each event instead
                // of setting an absolute position.
                listView.scrollBy(0, listView.scrollOffset / 2);
                flag = true;

            }
        }
        else {
            // A pull that is flagged while the list sits at neither end snaps the content back to
            // its rest position and consumes nothing.
            listView.scrollTo(0, 0);
        }

        return flag;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
