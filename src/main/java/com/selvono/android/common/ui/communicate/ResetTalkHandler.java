/*
 * On any message, ends the owner's recording through stopRecord, sets the second count to zero,
 * restores the button label, hides the popup, and then stops, releases and clears the recorder.
 */
package com.selvono.android.common.ui.communicate;

import android.os.Handler;
import android.os.Message;

class ResetTalkHandler extends Handler {

    final ChatMessageLoader owner;

    ResetTalkHandler(ChatMessageLoader owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        owner.stopRecord();
        owner.recordSeconds = 0;
        owner.talkButton.setText("按住 说话");
        if (owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
        // Clearing recording and then the recorder field marks that no recording is in progress.
        owner.recording = false;
        owner.recorder.stop();
        owner.recorder.release();
        owner.recorder = null;
        super.handleMessage(msg);
    }
}
