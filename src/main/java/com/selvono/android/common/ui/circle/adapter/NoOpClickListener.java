/*
 * Click listener for DynamicListAdapter views whose onClick body is empty.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final DynamicListAdapter owner;

    NoOpClickListener(DynamicListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
       // No op
    }
}
