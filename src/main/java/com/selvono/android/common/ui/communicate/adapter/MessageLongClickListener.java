/*
 * Builds and shows the long-press menu for a message row, using the entity and row holder read
 * from the pressed view's tags. Resend is offered only for failed messages (status 3), delete
 * always, and copy only for text. The menu is anchored at the adapter's last recorded touch point.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.view.View;

import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.ui.widget.ChatMenu;
import com.selvono.android.rrsy.R;

import java.util.LinkedHashMap;

class MessageLongClickListener implements View.OnLongClickListener {

    final ChatAdapter owner;

    MessageLongClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View view) {
        final ChatEntity entity = (ChatEntity) view.getTag();
        // LinkedHashMap keeps insertion order, so items appear as resend, delete, copy when all
        // three are present.
        LinkedHashMap<Integer, String> itemMap = new LinkedHashMap<Integer, String>();
        final ChatAdapter.ViewHolder mHolder = (ChatAdapter.ViewHolder) view.getTag(R.id.view_holder);
        if (entity.getStatus() == 3)
            itemMap.put(R.id.re_send, "重发");
        itemMap.put(R.id.delete, "删除");
        //用于显示菜单的view
        ChatMenu menuView;
        // Text messages anchor the menu to the text bubble. Every other type, voice clips
        // included, anchors it to sendIcon.
        if (entity.getContentType() == 1) {
            itemMap.put(R.id.copy, "复制消息");
            //显示自定义的长按菜单
            menuView = new ChatMenu(owner.context, mHolder.contentLayout, itemMap);
        } else
            menuView = new ChatMenu(owner.context, mHolder.sendIcon, itemMap);
        //显示菜单
        menuView.show(owner.touchX, owner.touchY, new MenuItemClickListener(this, entity, menuView, mHolder));
        // Returning false leaves the long click unconsumed, so the view's normal click handling
        // can still run.
        return false;
    }
}
