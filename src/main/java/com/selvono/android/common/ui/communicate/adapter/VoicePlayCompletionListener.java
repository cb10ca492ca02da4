package com.selvono.android.common.ui.communicate.adapter;

import android.media.MediaPlayer;

import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.rrsy.R;

import java.io.IOException;

/**
 * 语音播放完成时执行的事件
 */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceClickListener listener;

    VoicePlayCompletionListener(VoiceClickListener voiceclicklistener, ChatEntity chatentity, ChatAdapter.ViewHolder viewholder) {
        listener = voiceclicklistener;
        entity = chatentity;
        holder = viewholder;
    }

    /**
     * Restarts notifyPlayer, when there is one, from the beginning by stopping and preparing it
     * again, stops listening to the proximity sensor, then resets the shared playback state and the
     * bubble icon for this message.
     */
    public void onCompletion(MediaPlayer mediaplayer) {
        try{
            if(listener.owner.notifyPlayer!=null){
                listener.owner.notifyPlayer.stop();
                listener.owner.notifyPlayer.prepare();
                listener.owner.notifyPlayer.start();
            }
        }
        catch(IllegalStateException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        // Clears lastPlayedContent so that no message is still recorded as the one last played.
        listener.owner.recorderAnimation.stop();
        listener.owner.sensorManager.unregisterListener(listener.owner.proximityListener);
        listener.owner.lastPlayedContent = "";
        // The sender matching the current user means an outgoing bubble, which uses the "to"
        // drawable; any other sender gets the group "from" drawable.
        if (entity.getSenderId() == listener.owner.userId)
            holder.animationView.setBackgroundResource(R.drawable.chatto_voice_playing);
        else
            holder.animationView.setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
    }

    private final ChatEntity entity;
    private final ChatAdapter.ViewHolder holder;
}
