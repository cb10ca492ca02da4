/*
 * Binds a loaded group's details into PubliChatGroupInfoActivity. The logo, name, description and
 * member count come from the response, which is also kept in the activity's groupInfo for later
 * use by the chat button. Membership decides which of the two action buttons is shown. A null
 * wrapper or response leaves the screen as it was, and a failure only shows a toast.
 */
package com.selvono.android.common.ui.communicate;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class GroupInfoCallback implements ResultCallback<ChatGroupInfoWrapper> {
    final PubliChatGroupInfoActivity activity;

    GroupInfoCallback(PubliChatGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupInfoWrapper wrapper) {

        if (wrapper != null && wrapper.getResponse() != null) {
            // Kept on the activity because its chat button reads the group's id, name and icon
            // from this field when tapped.
            activity.groupInfo = wrapper.getResponse();
            activity.imageLoader.displayImage(activity.groupInfo.getGroupIcon(),
                    activity.groupLogoView, UIHelper.getGroupIconOptions());
            activity.groupDescView.setText(activity.groupInfo.getDescription());
            activity.groupNameView.setText(activity.groupInfo.getGroupName());
            // The format string receives the current member count first and the maximum second.
            activity.memberCountView.setText(activity.getString(R.string.lable_group_member_num,
                    activity.groupInfo.getCurMember(), activity.groupInfo.getMaxMember()));
            // Exactly one action button stays visible afterwards: chat for members, join for
            // everyone else.
            if (activity.groupInfo.isIsJoin()) {
                activity.chatButton.setVisibility(View.VISIBLE);
                activity.joinButton.setVisibility(View.GONE);
            }
            else {
                activity.chatButton.setVisibility(View.GONE);
                activity.joinButton.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
