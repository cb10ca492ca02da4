/*
 * Carries out a choice from the long-press menu of one chat message: resend, delete or copy. It
 * reaches the adapter through the owner of MessageLongClickListener and acts on the entity and row
 * holder captured when the menu was built. Every branch dismisses the menu after its action.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.app.Activity;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.ui.communicate.ChatCommunicationActivity;
import com.selvono.android.common.ui.widget.ChatMenu;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class MenuItemClickListener implements View.OnClickListener {

    final MessageLongClickListener owner;
    private final ChatEntity entity;
    private final ChatMenu menu;
    private final ChatAdapter.ViewHolder holder;

    MenuItemClickListener(MessageLongClickListener owner, ChatEntity entity, ChatMenu menu, ChatAdapter.ViewHolder holder) {
        this.owner = owner;
        this.entity = entity;
        this.menu = menu;
        this.holder = holder;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_send:
                // Shows the sending spinner before the call. ResendCallback later sets the
                // entity's status and the spinner or fail icon from the result.
                holder.sendProgress.setVisibility(View.VISIBLE);
                holder.sendFail.setVisibility(View.GONE);

                // The adapter's context is cast to Activity, so the adapter has to be built with
                // an Activity for this branch to work.
                AppContext.getInstance().getMessageStore().sendChat((Activity) owner.owner.context, new ResendCallback(this, entity, holder), null, true, entity.getChat());
                menu.dismiss();
                break;
            case R.id.delete:
                // Removes the entity from the adapter's list and refreshes through
                // ChatCommunicationActivity's static adapter, then deletes the chat from the
                // message store.
                owner.owner.chatEntities.remove(entity);
                ChatCommunicationActivity.adapter.notifyDataSetChanged();
                AppContext.getInstance().getMessageStore().deleteChat(entity.getChat());
                menu.dismiss();
                break;
            case R.id.copy:
                // Copies the entity's raw content text, not the text with emoticon images shown in
                // the row.
                UIHelper.copyToClipboard((Activity) owner.owner.context, entity.getContent());
                menu.dismiss();
                break;
        }
    }
}
