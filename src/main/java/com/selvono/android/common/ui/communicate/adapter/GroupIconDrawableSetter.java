/*
 * Runnable that loads a saved group icon from its path through BitmapHelper and sets it as the
 * background of the row's icon view. ChatGroupListAdapter posts it when a group has a saved
 * composed icon but no remote one.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.graphics.drawable.Drawable;

import com.selvono.android.common.utils.BitmapHelper;

/**
 * 设置群组的头像作为背景 显示
 */
class GroupIconDrawableSetter implements Runnable {
    final ChatGroupListAdapter adapter;

    GroupIconDrawableSetter(ChatGroupListAdapter chatgrouplistadapter, String s, ChatGroupListAdapter.ChatGroupHolder chatgroupholder) {
        adapter = chatgrouplistadapter;
        iconPath = s;
        holder = chatgroupholder;
    }

    public void run() {
        Drawable drawable = BitmapHelper.loadDrawable(iconPath);
        holder.icon.setBackgroundDrawable(drawable);
    }

    private final String iconPath;
    private final ChatGroupListAdapter.ChatGroupHolder holder;
}
