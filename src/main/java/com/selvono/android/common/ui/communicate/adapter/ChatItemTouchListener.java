/*
 * Snaps a row's horizontal scroll when the finger lifts: from 120 pixels or more it scrolls fully
 * open, otherwise back to the start.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * item左右滑动触发的事件
 */
class ChatItemTouchListener implements View.OnTouchListener {
    final ChatListAdapter adapter;

    ChatItemTouchListener(ChatListAdapter chatlistadapter) {
        adapter = chatlistadapter;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP.
            case 1:
                if (view.getScrollX() >= 120) {
                    view.scrollTo(1000, 0);
                } else {
                    view.scrollTo(0, -1000);
                }
                break;
            default:
                break;
        }

        // Returning false lets the scroll view still handle the event itself.
        return false;
    }
}
