/*
 * Registered as the beep player's completion listener; when playback ends it seeks back to zero,
 * so the next start plays from the beginning.
 */
package com.selvono.android.common.ui.communicate;

import android.media.MediaPlayer;

/**
 * Rewinds the scan beep once it has played, so the next scan plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
