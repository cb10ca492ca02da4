/*
 * Runs after the talk button is released, ending a voice recording and deciding what happens to it
 * from the release point and the length. It reads and writes shared state on the loader of
 * RecordTouchListener: the talking and recording flags, the recorder, the popup, the hint views
 * and recordSeconds. Lifting the finger more than 30 pixels above startY deletes the file. A take
 * of one second or less shows a too-short notice. Anything else up to 60 seconds goes to
 * stopRecord.
 */
package com.selvono.android.common.ui.communicate;

import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.selvono.android.rrsy.R;

/**
 * 松开时延时处理任务
 */
class RecordReleaseTask implements Runnable {

    final RecordTouchListener owner;
    private final MotionEvent event;

    RecordReleaseTask(RecordTouchListener owner, MotionEvent e) {
        this.owner = owner;
        this.event = e;
    }

    public void run() {
        owner.loader.talking = false;
        // At 60 seconds or more it only clears talking, and leaves the button, the popup and the
        // recorder as they are.
        if(owner.loader.recordSeconds >= 60){
            return;
        }
        owner.loader.talkButton.setBackgroundResource(R.drawable.but_talk_n);
        owner.loader.talkButton.setText(R.string.pressed_to_talk);

        owner.loader.popupWindow.dismiss();
        owner.loader.recording = false;
        // The recorder is stopped, released and set to null, so a later path finds no recorder to
        // stop again.
        if (owner.loader.recorder != null) {
            owner.loader.recorder.stop();
            owner.loader.recorder.release();
            owner.loader.recorder = null;
        }

        Log.e("RecordReleaseTask",event.getRawY() + "");
        // Screen Y grows downward, so a raw Y below startY - 30 means the finger slid up. With
        // startY 800, a release at 760 deletes the file and a release at 790 keeps it.
        if(event.getRawY() < owner.loader.startY - 30){
            if (owner.loader.audioFile != null)
                owner.loader.audioFile.delete();
        }else if(owner.loader.recordSeconds <= 1){
            owner.loader.hintText.setText(R.string.activity_chatCommunicationTimeShort);
            owner.loader.hintText.setBackgroundResource(0);
            owner.loader.shortIcon.setBackgroundResource(R.drawable.voice_to_short);

            owner.loader.amplitudeView.setVisibility(View.GONE);
            // The same popup is shown again in the centre of parentView, with the amplitude image
            // hidden, as the too-short notice; ShortTimerTask hides it after a delay.
            owner.loader.popupWindow.showAtLocation(owner.loader.parentView, Gravity.CENTER, 0, 0);
            //延迟消失
            owner.loader.new ShortTimerTask().start();
        }else if(owner.loader.recordSeconds <= 60){
            owner.loader.popupWindow.dismiss();
            owner.loader.stopRecord();
        }
    }
}
