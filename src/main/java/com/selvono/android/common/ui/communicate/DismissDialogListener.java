/*
 * A dialog button listener that only dismisses the dialog that was clicked; the stored
 * ChatMessageLoader is not used by the click.
 */
package com.selvono.android.common.ui.communicate;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChatMessageLoader owner;

    DismissDialogListener(ChatMessageLoader owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
