/*
 * Handles messages on this handler's thread, bumping the static page of ChatCommunicationActivity
 * and then loading that page.
 */
package com.selvono.android.common.ui.communicate;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the next page of older messages when DelayedSendTask asks for it (0x3F2).
 */
class LoadMoreHandler extends Handler {
    final ChatCommunicationActivity activity;

    LoadMoreHandler(ChatCommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x3F2) {
            // page is static and grows by one before each load, so page 1 becomes 2; any other
            // what value is ignored.
            ChatCommunicationActivity.page++;
            activity.loadMessages();
        }
    }
}
