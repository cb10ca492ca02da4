/*
 * Serializable extra data for a conversation or friend list entry: the related Friend, an int Type
 * matched against the TYPE_ constants, a voice length, an image size and a path string.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

/**
 * 会话和好友列表扩展entity
 */
public class ContentChatExtraEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Type defaults to 0, so an entity whose type is never set reads as TYPE_SYSTEM.
     */
    public static final int   TYPE_SYSTEM      = 0;

    public static final int   TYPE_FRIENDAPPLY = 1;

    public static final int   TYPE_FRIENDADD   = 2;

    private Friend            User;

    private int               Type;

    private int               VoiceLength;

    private float             ImageHeight;

    private float             ImageWidth;

    String                    ThumString;                      // 图片和语音录制目录

    /**
     * The accessor pair is named ThumUri while the field is ThumString, so code that matches on
     * field names must use ThumString.
     */
    public String getThumUri() {
        return ThumString;
    }

    public void setThumUri(String thumString) {
        this.ThumString = thumString;
    }

    public Friend getUser() {
        return User;
    }

    public void setUser(Friend user) {
        this.User = user;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getVoiceLength() {
        return VoiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        VoiceLength = voiceLength;
    }

    public float getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.ImageWidth = imageWidth;
    }

    public float getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.ImageHeight = imageHeight;
    }

}
