/*
 * Builds a Rong message from a stored Chat on a background thread and passes it to
 * ChatProvider.sendRongMessage, which carries the callback and listener on from there. If building
 * or sending throws, the failure is reported on the UI thread through SendFailedNotifier.
 */
package com.selvono.android.common.model.provider;

import android.app.Activity;
import android.net.Uri;

import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;

class MessageSendThread extends Thread {

    final ChatProvider outer;
    private final Chat chat;
    private final Activity activity;
    private final ResultCallback callback;
    private final ProgressListener listener;

    MessageSendThread(ChatProvider outer, Chat chat, Activity activity,
                      ResultCallback callback, ProgressListener listener) {
        this.outer = outer;
        this.chat = chat;
        this.activity = activity;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            RongIMClient.MessageContent encodeMessage = null;
            // Content type 1 builds a text message, 2 an image from a URI, 3 a voice message with
            // its length; any other type leaves encodeMessage null, and it is still passed on.
            if (chat.getContentType() == 1) {
                encodeMessage = new TextMessage(chat.getContent());
            } else if (chat.getContentType() == 2) {
                Uri uri = Uri.parse(chat.getContent());
                // The same parsed URI is passed as both arguments.
                encodeMessage = ImageMessage.obtain(uri, uri);
                // The file path is the content with every "file:" removed, e.g. file:/sdcard/a.jpg
                // gives /sdcard/a.jpg.
                File file = new File(chat.getContent().replace("file:", ""));
                // 图片文件不存在时抛出异常，按发送失败处理
                FileInputStream fiss = new FileInputStream(file);
            } else if (chat.getContentType() == 3) {
                encodeMessage = VoiceMessage.obtain(Uri.parse(chat.getContent()), chat.getContentChatExtraEntity().getVoiceLength());

            }
            outer.sendRongMessage(encodeMessage, chat, activity, callback, listener);
        } catch (Exception e) {
            activity.runOnUiThread(new SendFailedNotifier(this, callback));
        }
    }
}
