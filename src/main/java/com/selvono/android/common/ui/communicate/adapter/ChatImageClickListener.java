/*
 * Opens the image viewer for a tapped image message. It collects the content of every adapter
 * message whose content type is 2, in list order, and passes that list and the tapped message's
 * index to AlbumCircleActivity. The tapped view's tag must hold its ChatEntity.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.ui.album.AlbumCircleActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片消息跳转到图片查看界面
 */
class ChatImageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatImageClickListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    public void onClick(View view) {
        ChatEntity entity = (ChatEntity) view.getTag();
        ArrayList<String> arraylist = new ArrayList<String>();
        Iterator iterator = adapter.chatEntities.iterator();
        while (iterator.hasNext()) {
            ChatEntity chatentity1 = (ChatEntity) iterator.next();
            // Content type 2 marks image messages; their content is what the viewer receives in
            // datas.
            if (chatentity1.getContentType() == 2)
                arraylist.add(chatentity1.getContent());
        }
        Intent intent = new Intent(adapter.context, AlbumCircleActivity.class);
        intent.putStringArrayListExtra("datas", arraylist);
        // indexOf returns the first match, so repeated content opens at its earliest copy, and -1
        // if it is absent.
        intent.putExtra("position", arraylist.indexOf(entity.getContent()));
        adapter.context.startActivity(intent);
    }
}
