/*
 * Posted by SendMessageCallback.onError after the chat is stored with status 3; it reports the
 * same fixed failure text and never reads parent.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;

//  消息发送失败回调
class SendFailureNotifier implements Runnable {
    final SendMessageCallback parent;
    private final ResultCallback callback;

    SendFailureNotifier(SendMessageCallback parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void run() {
        callback.onFailure("发送失败");
    }
}
