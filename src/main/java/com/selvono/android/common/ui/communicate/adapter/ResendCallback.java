/*
 * Applies the result of resending a chat to its list entity and row. Success sets status 2 and
 * hides both the spinner and the fail icon. Failure sets status 3 and shows the fail icon, which
 * also makes the long-press menu offer resend again.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatEntity;

class ResendCallback implements ResultCallback<Chat> {

    final MenuItemClickListener owner;
    private final ChatEntity entity;
    private final ChatAdapter.ViewHolder holder;

    ResendCallback(MenuItemClickListener owner, ChatEntity entity, ChatAdapter.ViewHolder holder) {
        this.owner = owner;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Chat data) {
        // 2：发送成功
        entity.setStatus(2);
        holder.sendProgress.setVisibility(View.GONE);
        holder.sendFail.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String err) {
        // 3：发送失败
        entity.setStatus(3);
        holder.sendProgress.setVisibility(View.GONE);
        holder.sendFail.setVisibility(View.VISIBLE);
    }
}
