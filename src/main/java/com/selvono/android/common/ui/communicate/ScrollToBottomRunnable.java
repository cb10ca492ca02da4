/*
 * Scrolls GroupMemberSelectActivity's picScrollView all the way to its right edge each time it
 * runs.
 */
package com.selvono.android.common.ui.communicate;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final GroupMemberSelectActivity activity;

    ScrollToBottomRunnable(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.picScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
