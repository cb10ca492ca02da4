/*
 * Background request that asks the server which cached contacts belong to registered users and
 * writes the answer back onto each contact. It loads contacts through the selector and sends their
 * joined phone numbers. It then matches the reply by phone and returns the same shared list.
 */
package com.selvono.android.common.ui.group.contacts;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.model.provider.api.FriendProvider;

import java.util.List;

class FriendMatchTask extends RequestTask {

    final ContactSelector selector;

    FriendMatchTask(ContactSelector selector, Activity activity, ResultCallback callback) {
        super(activity, callback);
        this.selector = selector;
    }

    @Override
    public Object request() {
        return markFriends();
    }

    public List<Contact> markFriends() {
        selector.loadContacts();
        // get phone numbers
        String phones = selector.joinPhoneNumbers();

        // query friends
        FriendProvider friendProvider = new FriendProvider(selector.context);
        FriendListWrapper wrapper = friendProvider.addContactFriend(phones);

        // make matches
        if (selector.contacts != null) {
            for (Contact contact : selector.contacts) {
                boolean matched = false;

                // When the reply is null or empty this block is skipped, and the contact keeps its
                // previous type. Matching is an exact phone string comparison.
                if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0) {
                    for (int i = 0; i < wrapper.getResponse().size(); i++) {

                        Friend friend = wrapper.getResponse().get(i);
                        if (contact.getPhone().equals(friend.getPhone())) {
                            matched = true;
                            // Type 1 marks a matched user with neither friend flag set; type 2
                            // marks one with either flag set.
                            if (!friend.isIsFriend() && !friend.isIsFriends()) {
                                contact.setUserType(1);
                            } else {
                                contact.setUserType(2);
                            }
                            contact.setUserId(friend.getUserID());
                            contact.setNickName(friend.getNickName());
                            // Removing the matched entry lets each reply entry claim at most one
                            // contact. A second contact with the same phone then finds no match
                            // and gets type 0, as long as other entries remain.
                            wrapper.getResponse().remove(i);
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
