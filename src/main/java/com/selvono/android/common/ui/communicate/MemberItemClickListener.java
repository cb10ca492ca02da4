/*
 * Toggles a friend's selection in GroupMemberSelectActivity when a list row is tapped. The
 * activity's friends list, selectedIds list and disabledFriends map are changed together, so each
 * friend is either in all three or in none. Afterwards the activity's two static helpers receive
 * the updated list and the tapped position.
 */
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
        // Row 0 is ignored. Other rows map to adapter index position - 1; for example, tapping row
        // 3 reads adapter item 2.
        if (position == 0) {
            return;
        }
        Friend item = (Friend) activity.friendAdapter.getItem(position - 1);

        // Friends already in selectedFriends cannot be toggled from this list.
        if (activity.selectedFriends.containsKey(item.getUserID())) {
            return;
        }

        // disabledFriends holds the ids picked in this screen. Only its keys matter, and values
        // are stored as null.
        if (activity.disabledFriends.containsKey(item.getUserID())) {
            activity.friends.remove(item);
            // The id is found by value in selectedIds and then removed by that index.
            activity.selectedIds.remove(activity.selectedIds.indexOf(Integer.valueOf(item.getUserID())));
            activity.disabledFriends.remove(Integer.valueOf(item.getUserID()));
        }
        else {
            activity.friends.add(item);
            activity.selectedIds.add(Integer.valueOf(item.getUserID()));
            activity.disabledFriends.put(item.getUserID(), null);
        }

        GroupMemberSelectActivity.access$2100(activity, activity.friends);
        GroupMemberSelectActivity.access$2200(activity, position);

    }
}
