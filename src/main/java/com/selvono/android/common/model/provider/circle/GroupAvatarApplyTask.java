/*
 * Finishes a combined group avatar posted by GroupAvatarBuildTask. It saves the drawable to a
 * file, records that path as the group's joined icon, sets the group's user id and writes the
 * group back through the chat-group DAO.
 */
package com.selvono.android.common.model.provider.circle;

import android.graphics.drawable.Drawable;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.utils.BitmapHelper;

class GroupAvatarApplyTask implements Runnable
{
    private final Drawable drawable;
    private final ChatGroupInfo group;
    private final UserDetailWrapper wrapper;

    GroupAvatarApplyTask(final GroupAvatarBuildTask owner, final Drawable drawable, final ChatGroupInfo group, final UserDetailWrapper wrapper)
    {
        this.drawable = drawable;
        this.group = group;
        this.wrapper = wrapper;
    }

    @Override
    public void run()
    {
        String savePath = BitmapHelper.saveDrawable(drawable);
        group.setGroupIcon_Join(savePath);
        // The id comes from the current user's detail wrapper as a String, so a non-numeric value
        // throws here before the update is written.
        group.setUserId(Integer.parseInt(wrapper.getResponse().getUserID()));
        AppContext.getInstance().getChatGroupDao().updateChatGroup(group);
    }
}
