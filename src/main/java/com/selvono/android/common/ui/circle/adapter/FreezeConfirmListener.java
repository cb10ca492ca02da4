/*
 * Handles the confirm button of the freeze prompt. It asks the adapter's accountService to freeze
 * the dynamic's author, passing 1 and the adapter's shared freezeCallback, then closes the dialog.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.DialogInterface;

class FreezeConfirmListener implements DialogInterface.OnClickListener {
    final DynamicMoreActionListener parent;
    private final int userId;

    FreezeConfirmListener(DynamicMoreActionListener moreActionListener, int i) {
        parent = moreActionListener;
        userId = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.adapter.accountService.freezeUser(
                parent.parent.adapter.activity,
                parent.parent.adapter.freezeCallback, userId,
                1);
        dialog.dismiss();
    }


}
