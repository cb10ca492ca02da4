/*
 * Click listener whose onClick is empty; it holds a reference to its DynamicListAdapter.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final DynamicListAdapter owner;

    EmptyClickListener(DynamicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
