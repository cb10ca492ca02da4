/*
 * Sets the owner's amplitudeView to one of seven level images, chosen by the code of each message
 * this Handler receives, so the recording popup can show the current volume. The work runs on the
 * looper thread the handler was built on, which is the thread allowed to touch the view.
 */
package com.selvono.android.common.ui.communicate;

import android.os.Handler;
import android.os.Message;

import com.selvono.android.rrsy.R;

class AmplitudeHandler extends Handler {

    final ChatMessageLoader owner;

    AmplitudeHandler(ChatMessageLoader owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        // Codes 10, 11 and 12 pick amp1 to amp3, and codes 14 to 17 pick amp4 to amp7. Any other
        // code leaves the current image in place.
        switch (msg.what) {
            case 10:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp1);
                break;
            case 11:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp2);
                break;
            case 12:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp3);
                break;
            case 14:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp4);
                break;
            case 15:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp5);
                break;
            case 16:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp6);
                break;
            case 17:
                owner.amplitudeView.setBackgroundResource(R.drawable.amp7);
                break;
        }
        super.handleMessage(msg);
    }
}
