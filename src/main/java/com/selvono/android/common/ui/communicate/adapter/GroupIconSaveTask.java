/*
 * Runnable posted by GroupIconComposeTask once an icon is composed. It saves the drawable through
 * BitmapHelper, stores the returned path as the group's composed icon and updates the group
 * through the app's chat group manager. Because the same ChatGroupInfo object is changed, later
 * list passes load the saved file instead of composing again.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.graphics.drawable.Drawable;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.utils.BitmapHelper;

/**
 * 保存新合成的组图片并更新群信息
 */
class GroupIconSaveTask implements Runnable {
    final GroupIconComposeTask task;

    GroupIconSaveTask(GroupIconComposeTask groupiconcomposetask, Drawable drawable, ChatGroupInfo chatgroupinfo) {
        task = groupiconcomposetask;
        icon = drawable;
        info = chatgroupinfo;
    }

    public void run() {
        String s = BitmapHelper.saveDrawable(icon);
        info.setGroupIcon_Join(s);
        AppContext.getInstance().getChatGroupManager().updateChatGroup(info);
    }

    private final Drawable icon;
    private final ChatGroupInfo info;
}
