/*
 * Click listener bound to one list item's position and view holder. A logged-in user's tap calls
 * the adapter's toggleSupport, while a logged-out tap opens the login screen with an
 * ActionLoginCallback.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.launch.LoginActivity;

class ActionClickListener implements View.OnClickListener {
    final DynamicListAdapter owner;
    private final int position;
    private final DynamicListAdapter.DynamicViewHolder holder;

    ActionClickListener(DynamicListAdapter owner, int position, DynamicListAdapter.DynamicViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            // The position and holder were captured when the listener was created.
            owner.toggleSupport(position, holder);
        } else {
            LoginActivity.startWithListener(owner.activity, true, new ActionLoginCallback(this));

        }
    }
}
