/*
 * Receives the completion signal of a user selection started from GroupInfoActivity and takes no
 * action, leaving the screen as it is.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.ui.group.contacts.UserSelectHandler;

class GroupInfoFinishListener implements UserSelectHandler.SelectionDoneListener {
    GroupInfoActivity activity;

    GroupInfoFinishListener(GroupInfoActivity outter) {
        activity = outter;
    }

    @Override
    public void onSelectionComplete() {
    }

}
