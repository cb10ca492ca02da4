/*
 * Holds the phone contacts for a group-member picker and starts background tasks that mark them as
 * group members or as friends, or filter them by name. Each task receives this selector and reads
 * or updates its shared contacts list, and its result reaches the caller through the given
 * callback.
 */
package com.selvono.android.common.ui.group.contacts;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.image.ModelUtils;

import java.util.List;

public class ContactSelector {

    Context context;

    public ContactSelector(Context context) {
        this.context = context;
    }

    List<Contact> contacts;

    /**
     * Reads the device contacts only when none are cached. An empty result is retried on the next
     * call, while a loaded list is reused.
     */
    void loadContacts() {
        if (contacts == null || contacts.size() == 0) {
            contacts = ModelUtils.loadContacts(context);
        }
    }

    // query whether contact is group member
    public void fetchGroupMembers(Activity activity, ResultCallback<List<Contact>> callback, int groupId) {
        new GroupMemberTask(this, activity, callback, groupId).executeAsync();
    }

    // query whether they are friends
    public void fetchFriends(Activity activity, ResultCallback<List<Contact>> callback) {
        new FriendMatchTask(this, activity, callback).executeAsync();
    }

    public void searchContacts(Activity activity, ResultCallback<List<Contact>> callback, String search) {
        new NameFilterTask(this, activity, callback, search).executeAsync();
    }
    
    /**
     * Comma-joins every cached contact's phone. For phones 111 and 222 the builder holds
     * ",111,222", and dropping the first character gives "111,222". With no contacts it returns an
     * empty string.
     */
    final String joinPhoneNumbers() {
        StringBuilder sb = new StringBuilder();
        if (contacts != null) {
            for (Contact contact : contacts) {
                sb.append("," + contact.getPhone());
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        String phones = sb.toString();
        return phones;
    }
}
