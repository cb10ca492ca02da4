/*
 * Posted by MessageSendThread when building or sending throws; it reports a fixed failure text to
 * onFailure and never reads parent.
 */
package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;

//  消息发送失败时在UI线程回调
class SendFailedNotifier implements Runnable {
    final MessageSendThread parent;
    private final ResultCallback callback;

    SendFailedNotifier(MessageSendThread parent, ResultCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    public void run() {
        callback.onFailure("发送失败");
    }
}
