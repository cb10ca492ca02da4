/*
 * A Handler that hides the owner's popupWindow when any message arrives, whatever its code.
 */
package com.selvono.android.common.ui.communicate;

import android.os.Handler;
import android.os.Message;

class DismissPopupHandler extends Handler {

    final ChatMessageLoader owner;

    DismissPopupHandler(ChatMessageLoader owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // The null and isShowing checks let a message arrive before the popup exists or after it
        // has already closed.
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        super.handleMessage(msg);
    }
}
