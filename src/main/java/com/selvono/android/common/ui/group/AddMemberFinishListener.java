/*
 * Finishes the held AddMemberSelectActivity as soon as the user-selection flow signals completion;
 * nothing about the selection itself is read.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.ui.group.contacts.UserSelectHandler;

class AddMemberFinishListener implements UserSelectHandler.SelectionDoneListener {
    AddMemberSelectActivity activity;

    AddMemberFinishListener(AddMemberSelectActivity outter) {
        activity = outter;
    }

    @Override
    public void onSelectionComplete() {
        activity.finish();
    }

}
