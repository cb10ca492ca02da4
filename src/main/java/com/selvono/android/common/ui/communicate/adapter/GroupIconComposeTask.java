/*
 * Builds a composed group icon from member avatar paths off the UI thread, then on the UI thread
 * sets it as the row's icon background and posts a GroupIconSaveTask that saves it and records its
 * path on the group. The chat_group_icon_height dimension is used for both width and height.
 * ChatGroupListAdapter starts this task only for a group with neither a remote icon nor a saved
 * composed one.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.rrsy.R;

import java.util.List;

/**
 * 由群成员头像异步合成组图片
 */
class GroupIconComposeTask extends AsyncTask {
    final ChatGroupListAdapter adapter;

    GroupIconComposeTask(ChatGroupListAdapter chatgrouplistadapter, List list, ChatGroupListAdapter.ChatGroupHolder chatgroupholder, ChatGroupInfo chatgroupinfo) {
        adapter = chatgrouplistadapter;
        paths = list;
        holder = chatgroupholder;
        groupInfo = chatgroupinfo;
    }

    /**
     * The raw AsyncTask signature forwards to the typed method; the arguments are not used.
     */
    protected Object doInBackground(Object aobj[]) {
        return composeIcon((Void[])aobj);
    }

    protected void onPostExecute(Object obj) {
        showIcon((Drawable)obj);
    }

    protected Drawable composeIcon(Void avoid[]) {
        Bitmap bitmap = BitmapHelper.composeBitmap(adapter.context.getResources().getDimensionPixelSize(R.dimen.chat_group_icon_height), adapter.context.getResources().getDimensionPixelSize(R.dimen.chat_group_icon_height), (List)paths, 1001);
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        return (Drawable)bitmapdrawable;
    }

    protected void showIcon(Drawable drawable) {
        // Runs from onPostExecute, so it is on the UI thread where the view may be touched.
        super.onPostExecute(drawable);
        (new Handler()).post(new GroupIconSaveTask(this, drawable, groupInfo));
        // Set as background because the adapter cleared the image drawable, which would otherwise
        // cover it.
        holder.icon.setBackgroundDrawable(drawable);
    }

    private final List paths;
    private final ChatGroupListAdapter.ChatGroupHolder holder;
    private final ChatGroupInfo groupInfo;
}
