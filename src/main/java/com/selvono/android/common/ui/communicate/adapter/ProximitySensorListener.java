/*
 * Switches voice output between earpiece and speaker from proximity sensor readings.
 * VoiceClickListener registers it when a clip starts, and each reading changes the adapter's
 * AudioManager and the volume stream of the activity.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

class ProximitySensorListener implements SensorEventListener {

    final VoiceClickListener owner;

    ProximitySensorListener(VoiceClickListener owner) {
        this.owner = owner;
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        synchronized (this) {
            // A reading of 2 or less selects the earpiece, call mode and the voice-call stream;
            // anything higher selects the speaker, normal mode and the music stream. A reading of
            // 0 gives the earpiece and a reading of 5 gives the speaker.
            if (sensorEvent.values[0] <= 2) {
                owner.owner.audioManager.setSpeakerphoneOn(false);
                ((Activity) owner.owner.context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                owner.owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                owner.owner.audioManager.setSpeakerphoneOn(true);
                ((Activity) owner.owner.context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                owner.owner.audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
