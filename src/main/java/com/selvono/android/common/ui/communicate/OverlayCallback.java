/*
 * Each instance serves one overlay and is its own Runnable, posting itself whenever progress
 * arrives.
 */
package com.selvono.android.common.ui.communicate;

import android.widget.TextView;

import com.selvono.android.common.model.callback.ProgressListener;

/**
 * Shows the upload progress of a picture or voice message as a percentage on its overlay. The
 * progress comes from the sending thread, so the text is set on the overlay's own thread.
 */
class OverlayCallback extends ProgressListener implements Runnable {
    final ChatCommunicationActivity activity;
    private final TextView overlay;
    private int percent;

    OverlayCallback(ChatCommunicationActivity activity, TextView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onProgress(long progress, long maxProgress) {
        // A zero or negative maximum is skipped, which also avoids dividing by zero.
        if (maxProgress > 0) {
            // Computed in long before the cast; 512 of 2048, for example, gives 25.
            percent = (int) (progress * 100 / maxProgress);
            // Several posts may be pending at once, and each reads percent when it runs, so all of
            // them show the newest value.
            overlay.post(this);
        }
    }

    @Override
    public void run() {
        overlay.setText(percent + "%");
    }
}
