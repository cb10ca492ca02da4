/*
 * Turns input footer events into Chat objects and routes each one through send, which also serves
 * voice messages from ChatMessageLoader. Text uses content type 1 and a picture type 2. send wraps
 * each chat in a ChatEntity with a freshly inflated own-side row and the current user's icon, then
 * gives both to activity.addChatEntity, which carries the message on from there.
 */
package com.selvono.android.common.ui.communicate;

import android.view.LayoutInflater;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.model.entity.ContentChatExtraEntity;
import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageDraft;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.utils.CacheUtils;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * Sends what the input footer gives as messages of this chat: the typed text, or each picture
 * chosen from the album or camera.
 */
class InputListener implements InputFooterListener {
    final ChatCommunicationActivity activity;

    InputListener(ChatCommunicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(ImageDraft draft) {
        Chat chat = new Chat();
        // Only the draft text is read, so images in the draft are not sent by this path.
        chat.setContentType(1);
        chat.setContent(draft.getText());
        send(chat);
        // The footer is emptied only after send has handed the message to the activity.
        activity.inputFooter.insertText("");
    }

    @Override
    public void onImagesSelected(List<ImageEntity> images) {
        // Each picture becomes its own message, so three pictures send three messages in the given
        // order, and an empty list sends none.
        for (ImageEntity image : images) {
            Chat chat = new Chat();
            chat.setContentType(2);
            // The content carries the path behind CacheUtils.FILE_PREFIX, while the thumbnail
            // field keeps the bare path.
            chat.setContent(CacheUtils.FILE_PREFIX + image.getPath());
            ContentChatExtraEntity extra = new ContentChatExtraEntity();
            extra.setThumUri(image.getPath());
            extra.setImageWidth(image.getWidth());
            extra.setImageHeight(image.getHeight());
            chat.setContentChatExtraEntity(extra);
            send(chat);
        }
    }

    /**
     * Shows the chat as the user's own message at the end of the list and sends it.
     */
    void send(Chat chat) {
        // Inflated without a parent each time, so every message owns a new row view, held by its
        // entity and passed to the activity.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.chat_right_item, null);
        ChatEntity entity = new ChatEntity(chat);
        entity.setView(itemView);
        // Every message sent here shows the logged-in user's icon.
        entity.setSenderIcon(AppContext.getInstance().getUserManager().getCurrentUser().getIcon());
        activity.addChatEntity(itemView, entity);
    }
}
