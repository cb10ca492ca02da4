/*
 * Builds a 40 by 40 combined bitmap from a list of member avatar URLs in doInBackground.
 * onPostExecute then posts a GroupAvatarApplyTask that saves the image and updates the group
 * record. doInBackground and onPostExecute only forward to buildAvatar and applyAvatar, with a
 * cast between Object and Drawable.
 */
package com.selvono.android.common.model.provider.circle;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;

import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.utils.BitmapHelper;

import java.util.List;

class GroupAvatarBuildTask extends AsyncTask {
    private final List members;
    private final ChatGroupInfo group;
    private final UserDetailWrapper wrapper;

    GroupAvatarBuildTask(final SyncFriendsAndGroupsTask owner, final List members, final ChatGroupInfo group, final UserDetailWrapper wrapper)
    {
        this.members = members;
        this.group = group;
        this.wrapper = wrapper;
    }

    protected Drawable buildAvatar(final Void[] _argv){
        Bitmap bitmap = BitmapHelper.createCombinedBitmap(40,40,members,1001);
        return new BitmapDrawable(bitmap);
    }

    protected void applyAvatar(final Drawable drawable){
        super.onPostExecute(drawable);
        // Created inside onPostExecute, so the Handler binds to that thread's looper, and the save
        // and database update run as a later message rather than immediately.
        Handler handler = new Handler();
        GroupAvatarApplyTask applyTask = new GroupAvatarApplyTask(this,drawable,group,wrapper);
        handler.post(applyTask);
    }

    @Override
    protected Object doInBackground(Object... strings)
    {
        return this.buildAvatar(new Void[0]);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        this.applyAvatar((Drawable)o);
    }
}
