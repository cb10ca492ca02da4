/*
 * Reads the tapped entry from activity.groups and starts ChatCommunicationActivity for that group.
 */
package com.selvono.android.common.ui.communicate;

import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.ChatGroupInfo;

/**
 * Opens the chat of the tapped group; the footer row below the groups opens nothing.
 */
class ChatGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ChatGroupListActivity activity;

    ChatGroupItemClickListener(ChatGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past groups.size() are the row after the groups; with 3 groups, for
        // example, position 3 is ignored.
        if (position < activity.groups.size()) {
            ChatGroupInfo group = activity.groups.get(position);
            // The first three arguments are fixed at 0 and empty strings, and only the group id,
            // name and icon come from the tap.
            ChatCommunicationActivity.start3(activity, 0, "", "", group.getGroupId(),
                    group.getGroupName(), group.getGroupIcon());
        }
    }
}
