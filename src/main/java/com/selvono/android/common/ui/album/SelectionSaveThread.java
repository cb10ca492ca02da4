/*
 * Loads an entity's image details off the main thread, then sends message 1 carrying Boolean true
 * to the activity's handler, so the follow-up runs on that handler's thread.
 */
package com.selvono.android.common.ui.album;

import android.os.Message;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.utils.UIHelper;

class SelectionSaveThread extends Thread {
    final LocalAlbumPreAdapter owner;
    private final ImageEntity entity;

    SelectionSaveThread(LocalAlbumPreAdapter owner, ImageEntity entity) {
        super();
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        super.run();
        UIHelper.loadImageInfo(owner.activity, entity);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = true;
        owner.activity.handler.sendMessage(msg);
    }
}
