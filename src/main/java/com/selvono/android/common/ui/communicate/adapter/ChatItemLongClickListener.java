/*
 * Long-press handler for conversation rows that does nothing and returns false, so the long press
 * is not consumed.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.View;

/**
 * item长点击事件
 */
class ChatItemLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;

    ChatItemLongClickListener(ChatListAdapter chatlistadapter) {
        adapter = chatlistadapter;
    }

    public boolean onLongClick(View view) {
        return false;
    }
}
