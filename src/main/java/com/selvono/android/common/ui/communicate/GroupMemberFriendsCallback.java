/*
 * Fills the friend list of GroupMemberSelectActivity from a friends request, adding the results to
 * friendAdapter and switching listLoader between its content and empty states.
 */
package com.selvono.android.common.ui.communicate;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.utils.ToastUtils;

import java.util.List;

/**
 * One instance answers the request; only the activity's adapter and listLoader change.
 */
class GroupMemberFriendsCallback implements ResultCallback<List<Friend>> {

    final GroupMemberSelectActivity activity;

    GroupMemberFriendsCallback(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Friend> result) {
        // A null or empty list shows the empty state with a message instead of the content view.
        if (result != null && result.size() > 0) {
            activity.friendAdapter.addAll(result);
            // The redraw follows addAll, so the content view shows the new rows when it appears.
            activity.friendAdapter.notifyDataSetChanged();
            activity.listLoader.showContent();
        } else {
            // Both a null list and an empty one take this path.
            activity.listLoader.showEmpty();
            activity.listLoader.showMessage("\u6682\u65e0\u53ef\u6dfb\u52a0\u597d\u53cb\uff01");
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // On failure only a toast is shown. The status view keeps whatever state it already had.
        ToastUtils.showToast(activity, "\u83b7\u53d6\u597d\u53cb\u5931\u8d25");
    }
}
