/*
 * Records where the last touch landed in a chat item by storing it in the ChatAdapter's touchX and
 * touchY fields, and returns false so the event still reaches other handlers.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录item中最近一次触摸的位置
 */
class ChatTouchPositionListener implements View.OnTouchListener {
    final ChatAdapter adapter;

    ChatTouchPositionListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        adapter.touchX = motionevent.getX();
        adapter.touchY = motionevent.getY();
        return false;
    }
}
