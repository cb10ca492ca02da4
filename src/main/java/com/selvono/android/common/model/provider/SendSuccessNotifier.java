package com.selvono.android.common.model.provider;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;

//  消息发送成功执行
class SendSuccessNotifier implements Runnable {
    final SendMessageCallback parent;
    private final ResultCallback callback;
    private final Chat chat;

    SendSuccessNotifier(SendMessageCallback parent, ResultCallback callback, Chat chat) {
        this.parent = parent;
        this.callback = callback;
        this.chat = chat;
    }

    /**
     * Posted to the UI thread; hands the chat captured when sending to onSuccess.
     */
    public void run() {
        callback.onSuccess(chat);
    }
}
