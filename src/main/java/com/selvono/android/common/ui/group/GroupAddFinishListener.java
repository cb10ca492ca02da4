/*
 * Finishes the held GroupAddActivity once the user-selection flow reports it is done; the
 * selection result itself is not read.
 */
package com.selvono.android.common.ui.group;

import com.selvono.android.common.ui.group.contacts.UserSelectHandler;

class GroupAddFinishListener implements UserSelectHandler.SelectionDoneListener {
    GroupAddActivity activity;

    GroupAddFinishListener(GroupAddActivity outter) {
        activity = outter;
    }

    @Override
    public void onSelectionComplete() {
        activity.finish();
    }

}
