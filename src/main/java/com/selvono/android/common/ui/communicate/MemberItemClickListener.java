package com.selvono.android.common.ui.communicate;

import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.Friend;

/**
 * 
 * MemberItemClickListener.java 群成员选择事件
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMemberSelectActivity activity;

    MemberItemClickListener(GroupMemberSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position 0 is a header row, so adapter items are offset by one: position 3 reads item 2.
        if (position == 0) {
            return;
        }
        Friend item = (Friend) activity.memberAdapter.getItem(position - 1);

        // Users already in the group cannot be toggled.
        if (activity.existingMembers.containsKey(item.getUserID())) {
            return;
        }

        // Toggles the user: a selected one is removed from all three selection collections, an
        // unselected one added to all three.
        if (activity.selectedMembers.containsKey(item.getUserID())) {
            activity.selectedFriends.remove(item);
            activity.selectedUserIds.remove(activity.selectedUserIds.indexOf(Integer.valueOf(item.getUserID())));
            activity.selectedMembers.remove(Integer.valueOf(item.getUserID()));
        }
        else {
            activity.selectedFriends.add(item);
            activity.selectedUserIds.add(Integer.valueOf(item.getUserID()));
            activity.selectedMembers.put(item.getUserID(), null);
        }

        activity.showMembers(activity.selectedFriends);
        activity.updateItemState(position);

    }
}
