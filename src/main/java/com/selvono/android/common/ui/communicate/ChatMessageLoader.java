/*
 * Works with RecordTouchListener, which calls startRecord on a press, and with three handlers fed
 * by background threads. RecordTimerTask posts loudness levels to amplitudeHandler and, at the
 * time limit, a message to resetHandler, while ShortTimerTask posts to dismissHandler. load must
 * run before any recording, because it wires the talk button and builds the popup. The fields are
 * shared by the UI thread, these threads and the touch listener. stopRecord hands the finished
 * file to the activity's InputListener.
 */
package com.selvono.android.common.ui.communicate;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentChatExtraEntity;
import com.selvono.android.common.utils.StoragePaths;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.io.File;

/**
 * The voice messages of the chat screen: holding the talk button records (60 seconds at most)
 * under a popup that follows the loudness; releasing sends the recording, releasing higher up
 * cancels it, and one second or less only shows the too-short hint.
 */
class ChatMessageLoader {
    /**
     * Indexed by the amplitude bucket computed in RecordTimerTask, which runs from 0 to 6, one
     * entry per bucket.
     */
    private static final int[] LEVELS = { 10, 11, 12, 14, 15, 16, 17 };

    final ChatCommunicationActivity activity;
    Button talkButton;
    View parentView;
    PopupWindow popupWindow;
    View amplitudeView;
    View shortIcon;
    TextView hintText;
    MediaRecorder recorder;
    File audioFile;
    /**
     * Whole seconds recorded so far, advanced by RecordTimerTask and read by stopRecord as the
     * voice length.
     */
    int recordSeconds;
    /**
     * Set only after the recorder has started, and RecordTimerTask loops while it stays true.
     */
    boolean recording;
    /**
     * Set by RecordTouchListener on a press; while it is true a further press starts no second
     * recording.
     */
    boolean talking;
    /**
     * Raw y of the press, kept for the release handling.
     */
    float startY;
    /**
     * Each handler binds to the thread that builds this loader, so messages from the background
     * threads are handled there.
     */
    final Handler amplitudeHandler = new AmplitudeHandler(this);
    final Handler dismissHandler = new DismissPopupHandler(this);
    final Handler resetHandler = new ResetTalkHandler(this);

    ChatMessageLoader(ChatCommunicationActivity activity) {
        this.activity = activity;
    }

    void load() {
        // The popup is later shown centred over this main layout.
        parentView = activity.layoutMain;
        talkButton = (Button) activity.findViewById(R.id.btn_press_talk);
        talkButton.setOnTouchListener(new RecordTouchListener(this));
        View popupView = LayoutInflater.from(activity).inflate(R.layout.chat_voice_popup, null);
        amplitudeView = popupView.findViewById(R.id.voice_amplitude);
        shortIcon = popupView.findViewById(R.id.voice_short_icon);
        hintText = (TextView) popupView.findViewById(R.id.voice_hint);
        // Built once here and reused for every recording.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Records into a new file under the popup; a recorder that can't start is reported in a
     * dialog.
     */
    void startRecord() {
        talkButton.setText("松开 结束");
        hintText.setText("手指上滑，取消发送");
        // Clears any too-short icon left from the last attempt before the amplitude view shows.
        shortIcon.setBackgroundResource(0);
        amplitudeView.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // Reset before the timer thread starts, so each recording counts from zero.
        recordSeconds = 0;
        // Named by the current time in milliseconds, so each recording gets a new file in the temp
        // dir.
        audioFile = new File(StoragePaths.getTempDir(activity), System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order (source, output format, encoder, output file, prepare,
        // start), and a throw from any of them lands in the catch.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and nulled and the popup closed, and the method
            // returns before recording is set or the timer thread started.
            recorder.release();
            recorder = null;
            popupWindow.dismiss();
            UIHelper.showOkDialog(activity, "提示", "无法录音，请检查录音权限", new DismissDialogListener(this));
            return;
        }
        recording = true;
        // Started only once recording is true; otherwise its loop would end at once.
        new RecordTimerTask().start();
    }

    /**
     * Sends the recording as a voice message of recordSeconds.
     */
    void stopRecord() {
        // Sent as content type 3, with the file URI as content and recordSeconds as voice length;
        // after 7 full seconds, for example, the length is 7. The cast needs
        // activity.inputListener to be an InputListener.
        Chat chat = new Chat();
        chat.setContentType(3);
        chat.setContent(Uri.fromFile(audioFile).toString());
        ContentChatExtraEntity extra = new ContentChatExtraEntity();
        extra.setVoiceLength(recordSeconds);
        chat.setContentChatExtraEntity(extra);
        ((InputListener) activity.inputListener).send(chat);
    }

    /**
     * Counts the seconds and reports the loudness five times a second; at 60 seconds the
     * recording is sent and the button reset.
     */
    class RecordTimerTask extends Thread {
        @Override
        public void run() {
            // Counts 200 ms sleeps, and five of them make one second.
            int ticks = 0;
            while (recording) {
                try {
                    Thread.sleep(200);
                    // getMaxAmplitude gives the peak since its last call, 0 to 32767, so times 7
                    // over 32768 yields an index from 0 to 6; 16384, for example, gives 3, and
                    // LEVELS[3] is sent.
                    amplitudeHandler.sendEmptyMessage(LEVELS[recorder.getMaxAmplitude() * 7 / 32768]);
                } catch (Exception e) {
                    // Any exception, whether an interrupt or a failing recorder call, ends the
                    // thread without sending anything further.
                    return;
                }
                // Because of the short-circuit, recordSeconds only advances on every fifth tick.
                // At tick 300 it reaches 60, and resetHandler is told to end the recording.
                if (++ticks % 5 == 0 && ++recordSeconds >= 60) {
                    resetHandler.sendEmptyMessage(0);
                    return;
                }
            }
        }
    }

    /**
     * Hides the too-short hint after a second.
     */
    class ShortTimerTask extends Thread {
        @Override
        public void run() {
            try {
                // The wait happens on this thread; only the dismissal goes back through
                // dismissHandler.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt skips the dismissal.
                return;
            }
            dismissHandler.sendEmptyMessage(0);
        }
    }
}
