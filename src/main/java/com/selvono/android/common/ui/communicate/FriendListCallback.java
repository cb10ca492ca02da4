/*
 * Fills SponsorChatGroupActivity's friend picker with the loaded friends, or switches its list
 * helper to the empty state.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

class FriendListCallback implements ResultCallback<List<Friend>> {
    final SponsorChatGroupActivity activity;

    FriendListCallback(SponsorChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Friend> friends) {
        if (friends != null && friends.size() > 0) {
            // The list is cleared and refilled in place. This keeps the same list object the
            // activity gave the adapter when it was built.
            activity.friends.clear();
            activity.friends.addAll(friends);

            activity.friendAdapter.setVisibleFriends(activity.friends);
            activity.friendAdapter.notifyDataSetChanged();
            activity.listHelper.showContent();
        }
        else {
            // A null or empty result shows the empty view with a hint text. A failure only shows a
            // toast and leaves the list helper untouched.
            activity.listHelper.showEmpty();
            activity.listHelper.setEmptyText("暂无可添加好友！");
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.show(activity, message);
    }
}
