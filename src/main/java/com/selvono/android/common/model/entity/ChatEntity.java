/*
 * Pairs a Chat with the row view and time label the chat screen shows for it. The message
 * accessors here only forward to that Chat, so a change made through them, such as a new status or
 * id, changes the same Chat object that any other holder sees. The view and sendTimeShow live only
 * in this wrapper.
 */
package com.selvono.android.common.model.entity;

import android.view.View;

/**
 * A chat shown on the chat screen: the Chat itself, the row view that shows it and the time
 * text above it. The message values are read from and written to the Chat.
 */
public class ChatEntity {
	private Chat chat;
	private View view;
	private String sendTimeShow;

	/**
	 * The Chat is kept as given and is never replaced; a null Chat makes every forwarding method
	 * throw NullPointerException.
	 */
	public ChatEntity(Chat chat) {
		this.chat = chat;
	}

	public Chat getChat() {
		return chat;
	}
	public View getView() {
		return view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public String getSendTimeShow() {
		return sendTimeShow;
	}
	public void setSendTimeShow(String sendTimeShow) {
		this.sendTimeShow = sendTimeShow;
	}
	public int getId() {
		return chat.getId();
	}
	/**
	 * Writes the id into the wrapped Chat, where it is the value ORMLite uses as the row key.
	 */
	public void setId(int id) {
		chat.setId(id);
	}
	public int getContentType() {
		return chat.getContentType();
	}
	public String getContent() {
		return chat.getContent();
	}
	public ContentChatExtraEntity getContentChatExtraEntity() {
		return chat.getContentChatExtraEntity();
	}
	public int getSenderId() {
		return chat.getSenderId();
	}
	public void setSenderId(int senderId) {
		chat.setSenderId(senderId);
	}
	public String getSenderName() {
		return chat.getSenderName();
	}
	public String getSenderIcon() {
		return chat.getSenderIcon();
	}
	public void setSenderIcon(String senderIcon) {
		chat.setSenderIcon(senderIcon);
	}
	public void setReceiverId(int receiverId) {
		chat.setReceiverId(receiverId);
	}
	public void setReceiverName(String receiverName) {
		chat.setReceiverName(receiverName);
	}
	public void setReceiverIcon(String receiverIcon) {
		chat.setReceiverIcon(receiverIcon);
	}
	public void setGroupId(int groupId) {
		chat.setGroupId(groupId);
	}
	public void setGroupName(String groupName) {
		chat.setGroupName(groupName);
	}
	public int getStatus() {
		return chat.getStatus();
	}
	public void setStatus(int status) {
		chat.setStatus(status);
	}
	public boolean isPlay() {
		return chat.isPlay();
	}
	public void setPlay(boolean play) {
		chat.setPlay(play);
	}
}
