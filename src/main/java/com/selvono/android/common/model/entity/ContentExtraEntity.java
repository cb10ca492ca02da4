/*
 * Serializable extra data for a conversation or friend list entry, with the same fields as
 * ContentChatExtraEntity except the path string.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

/**
 * 会话和好友列表扩展entity
 */
public class ContentExtraEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Type defaults to 0, so an entity never given a type counts as TYPE_SYSTEM; TYPE_FRIENDAPPLY
	 * and TYPE_FRIENDADD need an explicit setType.
	 */
	public static final int TYPE_SYSTEM = 0;

	public static final int TYPE_FRIENDAPPLY = 1;

	public static final int TYPE_FRIENDADD = 2;

	private Friend User;

	private int Type;

	private int VoiceLength;

	/**
	 * Both image dimensions are floats and read 0 until set.
	 */
	private float ImageHeight;

	private float ImageWidth;

	public Friend getUser() {
		return User;
	}

	public void setUser(Friend user) {
		User = user;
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
		ImageWidth = imageWidth;
	}

	public float getImageHeight() {
		return ImageHeight;
	}

	public void setImageHeight(float imageHeight) {
		ImageHeight = imageHeight;
	}

}
