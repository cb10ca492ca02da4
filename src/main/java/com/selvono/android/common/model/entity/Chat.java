/*
 * Maps one chat message or notice to a row of the Chat table through ORMLite. Each annotated field
 * is a column, the three extra-content objects are written as Java-serialized bytes, and the
 * database fills id on insert. SessionId and UnReadNum carry per-session values in memory only and
 * are never read from or written to the table. Apart from plain accessors, the one derived value
 * is getSendTimeStr, which turns SendTime into display text.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvono.android.common.utils.UIHelper;

import java.io.Serializable;

/**
 * A chat message or notice, as received, sent and stored in the Chat table of the user userId.
 * dbType 1: sent by this user, 2: received; msgType 0: private, 1: group, 10: friend notice, 11: circle notice, 12: dynamic notice;
 * contentType 1: text, 2: image, 3: voice; read 1: read, 2: unread; status 1: sending, 2: sent, 3: failed.
 */
@DatabaseTable(tableName = "Chat")
public class Chat implements Serializable {
	/**
	 * Fixed at 1 so that a Chat serialized before a compatible change to its fields still
	 * deserializes; changing this number makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ORMLite assigns this key when the row is created and writes it back into the object, so it
	 * is 0 on a Chat that has not been inserted yet.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int userId;
	/**
	 * Held as its own column, separate from the generated id; nothing in this class links the two
	 * values.
	 */
	@DatabaseField
	private int MsgId;
	@DatabaseField
	private int MsgType;
	@DatabaseField
	private int DbType;
	@DatabaseField
	private int SenderId;
	@DatabaseField
	private String SenderName;
	@DatabaseField
	private String SenderIcon;
	@DatabaseField
	private int ReceiverId;
	@DatabaseField
	private String ReceiverName;
	@DatabaseField
	private String ReceiverIcon;
	@DatabaseField
	private int GroupId;
	@DatabaseField
	private String GroupName;
	@DatabaseField
	private String GroupIcon;
	@DatabaseField
	private int ContentType;
	@DatabaseField
	private String Content;
	/**
	 * ORMLite stores each extra-content object as Java-serialized bytes in one column, so its
	 * class must stay Serializable, and a change that breaks serialization compatibility makes
	 * rows written earlier fail to load.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ContentChatExtraEntity ContentChatExtraEntity;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ContentCircleGroupExtraEntity ContentCircleGroupExtraEntity;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private ContentDynamicExtraEntity ContentDynamicExtraEntity;
	// Seconds.
	@DatabaseField
	private double SendTime;
	@DatabaseField
	private int Status;
	@DatabaseField
	private int Read;
	@DatabaseField
	private boolean Play;
	// Set when the chat is cached; not stored.
	private int SessionId;
	/**
	 * Like SessionId, this field is not annotated, so ORMLite neither stores nor loads it and it
	 * reads 0 on every Chat loaded from the table; it still travels with the object when Chat
	 * itself is Java-serialized, because neither field is transient.
	 */
	private int UnReadNum;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getMsgId() {
		return MsgId;
	}
	public void setMsgId(int msgId) {
		MsgId = msgId;
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
	public int getDbType() {
		return DbType;
	}
	public void setDbType(int dbType) {
		DbType = dbType;
	}
	public int getSenderId() {
		return SenderId;
	}
	public void setSenderId(int senderId) {
		SenderId = senderId;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public String getSenderIcon() {
		return SenderIcon;
	}
	public void setSenderIcon(String senderIcon) {
		SenderIcon = senderIcon;
	}
	public int getReceiverId() {
		return ReceiverId;
	}
	public void setReceiverId(int receiverId) {
		ReceiverId = receiverId;
	}
	public String getReceiverName() {
		return ReceiverName;
	}
	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}
	public String getReceiverIcon() {
		return ReceiverIcon;
	}
	public void setReceiverIcon(String receiverIcon) {
		ReceiverIcon = receiverIcon;
	}
	public int getGroupId() {
		return GroupId;
	}
	public void setGroupId(int groupId) {
		GroupId = groupId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getGroupIcon() {
		return GroupIcon;
	}
	public void setGroupIcon(String groupIcon) {
		GroupIcon = groupIcon;
	}
	public int getContentType() {
		return ContentType;
	}
	public void setContentType(int contentType) {
		ContentType = contentType;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public ContentChatExtraEntity getContentChatExtraEntity() {
		return ContentChatExtraEntity;
	}
	public void setContentChatExtraEntity(ContentChatExtraEntity contentChatExtraEntity) {
		ContentChatExtraEntity = contentChatExtraEntity;
	}
	public ContentCircleGroupExtraEntity getContentCircleGroupExtraEntity() {
		return ContentCircleGroupExtraEntity;
	}
	public void setContentCircleGroupExtraEntity(ContentCircleGroupExtraEntity contentCircleGroupExtraEntity) {
		ContentCircleGroupExtraEntity = contentCircleGroupExtraEntity;
	}
	public ContentDynamicExtraEntity getContentDynamicExtraEntity() {
		return ContentDynamicExtraEntity;
	}
	public void setContentDynamicExtraEntity(ContentDynamicExtraEntity contentDynamicExtraEntity) {
		ContentDynamicExtraEntity = contentDynamicExtraEntity;
	}
	public double getSendTime() {
		return SendTime;
	}
	public void setSendTime(double sendTime) {
		SendTime = sendTime;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getRead() {
		return Read;
	}
	public void setRead(int read) {
		Read = read;
	}
	public boolean isPlay() {
		return Play;
	}
	public void setPlay(boolean play) {
		Play = play;
	}
	public int getSessionId() {
		return SessionId;
	}
	public void setSessionId(int sessionId) {
		SessionId = sessionId;
	}
	public int getUnReadNum() {
		return UnReadNum;
	}
	public void setUnReadNum(int unReadNum) {
		UnReadNum = unReadNum;
	}
	/**
	 * SendTime as "yyyy-MM-dd HH:mm:ss", the form the chat lists compare and format; null without a time.
	 */
	public String getSendTimeStr() {
		// A SendTime of 0, which is the value of a Chat whose time was never set, or any negative
		// value gives null instead of calling UIHelper.formatTimestamp, so code that compares or
		// shows these strings must handle null; any positive value, even a fraction of a second,
		// is formatted.
		return SendTime > 0 ? UIHelper.formatTimestamp(SendTime) : null;
	}
}
