/*
 * Loads friends into UserSelectActivity.friends and then calls onCancel on the static
 * selectCallback. friends is replaced only by a non-empty list while a selectCallback is set;
 * otherwise it is left as it was. Failures show a toast.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class UserSelectFriendsCallback implements ResultCallback<List<Friend>> {
    UserSelectActivity activity;

    UserSelectFriendsCallback(UserSelectActivity outter) {
        activity = outter;
    }

    @Override
    public void onSuccess(List<Friend> value) {
        if (value != null && value.size() > 0) {
            if (UserSelectActivity.selectCallback != null) {
                activity.friends.clear();
                activity.friends.addAll(value);
                UserSelectActivity.selectCallback.onCancel();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }

}
