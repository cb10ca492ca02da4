/*
 * Finishes the send of one message in ChatCommunicationActivity. The outcome becomes a status on
 * that message's ChatEntity, its progress overlay is hidden, and the static adapter of the
 * activity redraws so the row shows the new status.
 */
package com.selvono.android.common.ui.communicate;

import android.view.View;
import android.widget.TextView;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatEntity;

/**
 * Shows how the sending of one message ended: sent (2) or failed (3, with the fail icon and the
 * resend item); a picture or voice message loses its progress overlay either way.
 */
class ChatLoadCallback implements ResultCallback<Chat> {
    final ChatCommunicationActivity activity;
    private final TextView overlay;
    private final ChatEntity entity;

    ChatLoadCallback(ChatCommunicationActivity activity, TextView overlay, ChatEntity entity) {
        this.activity = activity;
        this.overlay = overlay;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Chat chat) {
        done(2);
    }

    @Override
    public void onFailure(String message) {
        done(3);
    }

    private void done(int status) {
        // The status is set before the redraw so the adapter reads the new value.
        entity.setStatus(status);
        overlay.setVisibility(View.GONE);
        // The adapter is static and checked for null; when it is null only the entity and the
        // overlay change.
        if (ChatCommunicationActivity.adapter != null)
            ChatCommunicationActivity.adapter.notifyDataSetChanged();
    }
}
