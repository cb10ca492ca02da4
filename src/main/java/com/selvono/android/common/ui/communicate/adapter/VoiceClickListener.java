/*
 * Plays or stops a voice message when its row is tapped, keeping the shared playback state in
 * ChatAdapter. A tap first stops any clip already playing and restores that clip's idle image.
 * When the tapped content differs from lastPlayedContent, a new MediaPlayer is prepared and
 * started, the side-specific animation runs, the message is marked played and a proximity listener
 * is registered. Tapping the same clip again only clears lastPlayedContent, so that tap acts as a
 * stop. Playback errors are caught and printed.
 */
package com.selvono.android.common.ui.communicate.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.rrsy.R;

import java.io.IOException;

class VoiceClickListener implements View.OnClickListener {

    final ChatAdapter owner;

    VoiceClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        final ChatEntity entity = (ChatEntity) view.getTag();

        ChatAdapter.ViewHolder holder = (ChatAdapter.ViewHolder) view.getTag(R.id.view_holder);

        // The user's own messages get the right-facing animation and others the left-facing one.
        // The AnimationDrawable is then read back from the view's background.
        if (entity.getSenderId() == owner.userId) {
            holder.animationView.setBackgroundResource(R.anim.recorder_right);
        } else {
            holder.animationView.setBackgroundResource(R.anim.recorder_left);
        }
        owner.recorderAnimation = (AnimationDrawable) holder.animationView.getBackground();

        try {
            // Uses the state saved when the previous clip started to unregister its sensor
            // listener, stop its animation and reset its view.
            if (owner.player != null && owner.player.isPlaying()) {
                owner.player.stop();
                owner.sensorManager.unregisterListener(owner.proximityListener);
                owner.playingAnimation.stop();
                if (owner.playingSenderId == owner.userId) {
                    owner.playingView.setBackgroundResource(R.drawable.chatto_voice_playing);
                } else {
                    owner.playingView.setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
                }
            }

            // Tapping clip A plays it and sets last to A. Tapping A again stops it and sets last
            // to "". A third tap plays A again. Tapping B while A plays stops A and starts B.
            if (!owner.lastPlayedContent.equals(entity.getContent())) {
                DraftManager draftManager = new DraftManager(owner.context);
                // The saved mode is read fresh for each new clip, and only the earpiece value
                // turns the speaker off.
                owner.playMode = draftManager.get(ChatAdapter.playModeKey);
                if (ChatAdapter.playModeEarpiece.equals(owner.playMode)) {
                    owner.audioManager.setSpeakerphoneOn(false);
                } else {
                    owner.audioManager.setSpeakerphoneOn(true);
                }

                // The old player is released before the field is replaced by a new one.
                if (owner.player != null) {
                    owner.player.release();
                }
                owner.player = new MediaPlayer();
                owner.player.setDataSource(entity.getContent());
                // prepare is the synchronous call, so start runs only after the data source is
                // ready.
                owner.player.prepare();
                owner.player.start();
                owner.recorderAnimation.start();
                // stopVoice and the next tap rely on these three fields to stop this clip and
                // restore its image.
                owner.playingSenderId = entity.getSenderId();
                owner.playingView = holder.animationView;
                owner.playingAnimation = owner.recorderAnimation;

                // On the first play only, the message is marked played in the store and on the
                // entity, and the list is refreshed so the unplayed dot disappears.
                if (!entity.isPlay()) {
                    AppContext.getInstance().getMessageStore().markPlayed(entity.getId(), true);
                    entity.setPlay(true);
                    owner.notifyDataSetChanged();
                }

                owner.sensorManager = (SensorManager) owner.context.getSystemService(Context.SENSOR_SERVICE);
                // During playback the proximity sensor switches output between earpiece and
                // speaker; the listener goes when the playback ends or is stopped.
                owner.proximityListener = new ProximitySensorListener(this);
                owner.sensorManager.registerListener(owner.proximityListener, owner.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);

                // The completion listener gets this entity and holder so it can finish this clip
                // when playback ends.
                owner.player.setOnCompletionListener(new VoicePlayCompletionListener(this, entity, holder));
                // Set last, so an exception thrown earlier leaves lastPlayedContent unchanged and
                // the next tap on the same clip tries to play it again.
                owner.lastPlayedContent = entity.getContent();
            } else {
                // Clearing the value means the next tap on this clip is treated as new and starts
                // it again.
                owner.lastPlayedContent = "";
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
