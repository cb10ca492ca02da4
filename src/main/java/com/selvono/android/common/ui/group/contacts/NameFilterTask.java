/*
 * Background request that returns a new list holding the cached contacts whose name contains the
 * keyword.
 */
package com.selvono.android.common.ui.group.contacts;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Contact;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.ArrayList;
import java.util.List;

class NameFilterTask extends RequestTask {

    final ContactSelector selector;

    private final String keyword;

    NameFilterTask(ContactSelector selector, Activity activity, ResultCallback callback, String keyword) {
        super(activity, callback);
        this.selector = selector;
        this.keyword = keyword;
    }

    @Override
    public Object request() {
        return filterByName();
    }

    /**
     * Works only on contacts already loaded by another task, since it never calls loadContacts;
     * with none loaded it returns an empty list. The match is a case-sensitive substring test, so
     * an empty keyword keeps every contact.
     */
    public List<Contact> filterByName() {
        List<Contact> result = new ArrayList<Contact>();
        if (selector.contacts != null) {
            for (Contact contact : selector.contacts) {
                if (contact.getName().indexOf(keyword) >= 0) {
                    result.add(contact);
                }
            }
        }
        return result;
    }
}
