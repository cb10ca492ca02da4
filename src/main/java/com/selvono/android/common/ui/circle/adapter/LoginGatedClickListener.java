/*
 * Support tap handler for one list item. With no current user it asks the adapter to require
 * login; otherwise it toggles support for the captured position and holder.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

import com.selvono.android.common.model.AppContext;

class LoginGatedClickListener implements View.OnClickListener {

    final DynamicListAdapter owner;
    private final int position;
    private final DynamicListAdapter.DynamicViewHolder holder;
    
    LoginGatedClickListener(DynamicListAdapter owner, int position, DynamicListAdapter.DynamicViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(AppContext.getInstance().getAccountManager().getCurrentUser() == null) {
            owner.requireLogin();
        }else {
            owner.toggleSupport(position, holder);
        }
        // Set after either branch, so lastAction is 1 even when login was required.
        owner.lastAction = 1;
    }
    
}
