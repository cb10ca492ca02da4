/*
 * Handles the group-user list loaded when a selection is cancelled. On success it converts the
 * list to friends and broadcasts it; on failure it shows the error through the handler's context.
 */
package com.selvono.android.common.ui.group.contacts;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendListCallback implements ResultCallback<GroupUserListWrapper> {

    final UserSelectHandler handler;

    FriendListCallback(UserSelectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(GroupUserListWrapper result) {
        List<Friend> existsFriendList = result.CastToFriendList();
        // Subscribers read the list under the key existsUserList, and the map itself is the posted
        // event.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("existsUserList", existsFriendList);
        EventBus.getDefault().post(extra);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(handler.context, errorMsg);
    }
}
