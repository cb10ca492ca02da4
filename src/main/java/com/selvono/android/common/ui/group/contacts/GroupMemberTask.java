/*
 * Background request that marks which cached contacts are already members of a group. It loads
 * contacts through the selector and fetches the group's member list once. It then compares phone
 * numbers, setting type 2 for members and 0 for others on the shared list it returns.
 */
package com.selvono.android.common.ui.group.contacts;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.entity.GroupUserEntity;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.model.provider.api.CircleGroupProvider;

import java.util.List;

class GroupMemberTask extends RequestTask {

    final ContactSelector selector;

    private final int groupId;

    GroupMemberTask(ContactSelector selector, Activity activity, ResultCallback callback, int groupId) {
        super(activity, callback);
        this.selector = selector;
        this.groupId = groupId;
    }

    @Override
    public Object request() {
        return markGroupMembers();
    }

    public List<Contact> markGroupMembers() {
        // fill in contacts
        selector.loadContacts();

        // collect all group members
        CircleGroupProvider circleGroupProvider = new CircleGroupProvider(selector.context);
        GroupUserListWrapper groupMembers = circleGroupProvider.getCircleGroupMembers(groupId, 0, 1000, 1);

        // match group members
        if (selector.contacts != null) {
            for (Contact contact : selector.contacts) {
                boolean matched = false;
                // Matched members are removed below, so once every member has been claimed the
                // list is empty. The remaining contacts then skip this block and keep whatever
                // type they had before; the same holds when the fetch returns nothing.
                if (groupMembers != null && groupMembers.getResponse() != null && groupMembers.getResponse().size() > 0) {
                    for (int i = 0; i < groupMembers.getResponse().size(); i++) {
                        GroupUserEntity groupUser = groupMembers.getResponse().get(i);
                        if (contact.getPhone().equals(groupUser.getPhone())) {
                            matched = true;
                            contact.setUserType(2);
                            // Removing the member stops a second contact with the same phone from
                            // being marked by the same entry. The break ends the scan right after
                            // the list shifts.
                            groupMembers.getResponse().remove(i);
                            break;
                        }
                    }
                    if (!matched) {
                        contact.setUserType(0);
                    }
                }
            }
        }
        return selector.contacts;
    }
}
