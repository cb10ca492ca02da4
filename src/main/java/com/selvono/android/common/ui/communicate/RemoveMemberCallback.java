/*
 * Created per removal with the member's grid position, to answer the remove request for
 * ChatGroupInfoActivity. removeDialog is dismissed on both outcomes.
 */
package com.selvono.android.common.ui.communicate;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Once the server has removed the member at position, the grid, the stored group and the group
 * list ("deleGroupMember") drop it too.
 */
class RemoveMemberCallback implements ResultCallback<EntityWrapper> {
    final ChatGroupInfoActivity activity;
    private final int position;

    RemoveMemberCallback(ChatGroupInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        activity.removeDialog.dismiss();
        // Read by the position given at creation, so activity.members must not shift between the
        // request and the reply.
        ChatGroupUser removed = activity.members.get(position);
        // remove(Object) drops the first entry of the group's own list that equals the member read
        // from activity.members.
        activity.chatGroupInfo.getGroupMembers().remove(removed);
        // The json members field is refilled from the shortened list before updateChatGroup, so
        // the store no longer holds the removed member.
        activity.chatGroupInfo.setJsonGroupMembers(activity.chatGroupInfo.getGroupMembers());
        AppContext.getInstance().getChatGroupDao().updateChatGroup(activity.chatGroupInfo);
        // bindMembers runs after the group changes and before the redraw, the same order
        // ChatGroupInfoCallback uses.
        activity.bindMembers();
        activity.adapter.notifyDataSetChanged();
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("deleGroupMember", activity.chatGroupInfo);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(String message) {
        activity.removeDialog.dismiss();
        ToastUtils.show(activity, message);
    }
}
