/*
 * Reacts to the user-select screen's confirm and cancel by calling the group manager for the given
 * group. The callbacks it passes hold this handler, for its context and completion listener.
 */
package com.selvono.android.common.ui.group.contacts;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.group.UserSelectActivity;

public class UserSelectHandler implements UserSelectActivity.UserSelectCallback {

    Context context;

    int groupId;
    SelectionDoneListener listener;

    private double pendingValue = 0;

    public UserSelectHandler(Context context, int groupId, SelectionDoneListener listener) {
        this.groupId = groupId;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onConfirm(String addContacts) {
        // The context is cast to Activity, so the handler must be built with an Activity. The
        // addContacts string is passed through as given.
        AppContext.getInstance().getGroupManager().addGroupUsers((Activity) context, new GroupActionCallback(this), groupId, addContacts);
    }

    @Override
    public void onCancel() {
        AppContext.getInstance().getGroupManager().loadGroupUsers((Activity) context, new FriendListCallback(this), groupId, 0);
    }

    public interface SelectionDoneListener {
        void onSelectionComplete();
    }
}
