/*
 * Drives ChatMessageLoader through its talking and startY fields and its startRecord method.
 * Releases are not finished here but by RecordReleaseTask, which is posted on the touched view.
 */
package com.selvono.android.common.ui.communicate;

import android.view.MotionEvent;
import android.view.View;

/**
 * The talk button: pressing starts a recording, releasing hands the teardown to RecordReleaseTask
 * a moment later so the last words are still recorded. A press while the last release is still
 * pending is ignored.
 */
class RecordTouchListener implements View.OnTouchListener {
    final ChatMessageLoader loader;

    RecordTouchListener(ChatMessageLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!loader.talking) {
                    loader.talking = true;
                    // The raw screen y is kept rather than the view-relative one, so it stays
                    // comparable with a release anywhere on screen.
                    loader.startY = event.getRawY();
                    loader.startRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The event is copied with obtain because the system may reuse the original after
                // onTouch returns; the copy goes to the task run 300 ms later.
                v.postDelayed(new RecordReleaseTask(this, MotionEvent.obtain(event)), 300);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }
}
