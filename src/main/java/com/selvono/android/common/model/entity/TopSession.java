/*
 * Maps a pinned session to a row of the TopSession table through ORMLite. It stores the DbType,
 * SenderId, ReceiverId, GroupId and MsgType values that Chat also carries, with the same names and
 * types.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A pinned chat session of the user userId.
 */
@DatabaseTable(tableName = "TopSession")
public class TopSession {
	/**
	 * Assigned by the database on insert; no other column is marked unique, so the table accepts
	 * two rows with the same session values.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private int DbType;
	@DatabaseField
	private int SenderId;
	@DatabaseField
	private int ReceiverId;
	@DatabaseField
	private int GroupId;
	@DatabaseField
	private int MsgType;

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
	public int getReceiverId() {
		return ReceiverId;
	}
	public void setReceiverId(int receiverId) {
		ReceiverId = receiverId;
	}
	public int getGroupId() {
		return GroupId;
	}
	public void setGroupId(int groupId) {
		GroupId = groupId;
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
}
