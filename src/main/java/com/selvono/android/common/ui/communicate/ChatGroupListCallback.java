/*
 * Receives the group list reply for ChatGroupListActivity. The loading dialog closes on either
 * outcome. A success rebuilds activity.groups, stores it and redraws through refreshList, while a
 * failure only shows the message.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Keeps the groups from the server on the device and shows them.
 */
class ChatGroupListCallback implements ResultCallback<ChatGroupListWrapper> {
    final ChatGroupListActivity activity;

    ChatGroupListCallback(ChatGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChatGroupListWrapper wrapper) {
        // Dismissed on both paths, so the dialog shown for the request never stays up.
        activity.loadingDialog.dismiss();
        // A fresh list replaces the old one on every success, so a null response leaves the screen
        // with no groups rather than the previous ones.
        activity.groups = new ArrayList<ChatGroupInfo>();
        if (wrapper.getResponse() != null) {
            activity.groups.addAll(wrapper.getResponse());
            // The DAO is given the activity's own list, which now holds exactly the server's
            // groups.
            AppContext.getInstance().getChatGroupDao().saveGroups(activity.groups);
        }
        activity.refreshList();
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(activity, message);
    }
}
