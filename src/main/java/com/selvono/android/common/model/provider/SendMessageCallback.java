/*
 * Receives the Rong SDK's send outcome for one chat, stores status 2 on success or 3 on error
 * through ChatProvider, then posts the matching notifier to the UI thread. Progress goes to the
 * optional listener.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;

import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

//  融云消息发送回调：更新消息状态并通知结果
class SendMessageCallback implements RongIMClient.SendMessageCallback {
    final ChatProvider outer;
    private final Chat chat;
    private final Activity activity;
    private final ProgressListener listener;
    private final ResultCallback callback;

    SendMessageCallback(ChatProvider outer, Chat chat, Activity activity, ProgressListener listener, ResultCallback callback) {
        this.outer = outer;
        this.chat = chat;
        this.activity = activity;
        this.listener = listener;
        this.callback = callback;
    }


    @Override
    public void onSuccess() {
        ToastUtils.log("BetterIMProvider", "发送成功");
        // The chat is reloaded by id so the update starts from the stored copy, yet the notifier
        // gets the chat captured at construction.
        Chat c = outer.loadChatById(chat.getId());
        c.setStatus(2);
        outer.updateChat(c);
        activity.runOnUiThread(new SendSuccessNotifier(this, callback, chat));
    }

    @Override
    public void onError(RongIMClient.SendMessageCallback.ErrorCode errorCode) {
        Chat c = outer.loadChatById(chat.getId());
        c.setStatus(3);
        outer.updateChat(c);
        activity.runOnUiThread(new SendFailureNotifier(this, callback));
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            try {
                // Progress is treated as a percent of a fixed total of 100, forwarded only when
                // advancePercent returns true; listener exceptions are swallowed so they never
                // reach the SDK.
                if (listener.advancePercent(100L, progress)) {
                    listener.onProgress(100L, progress);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
