/*
 * Maps one ORMLite table row per dynamic the user has read or collected: its title, circle and
 * author names, comment figures, the time it was read and the user id. Every field except
 * NewLastCommentId is a column, so that one lives only in memory.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A dynamic the user has read (stored locally) or collected (from the server).
 */
@DatabaseTable(tableName = "BrowsingHistory")
public class BrowsingHistory {
	/**
	 * id = true makes Id the table's key, so the table holds one row per Id.
	 */
	@DatabaseField(id = true)
	private int Id;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String circlename;
	@DatabaseField
	private String NickName;
	@DatabaseField
	private int CommentNum;
	/**
	 * LastCommentId is stored, while NewLastCommentId below is not a column and is 0 on every row
	 * read back from the table until it is set.
	 */
	@DatabaseField
	private int LastCommentId;
	// Id of the newest comment, as the server reports it.
	private int NewLastCommentId;
	// Milliseconds of the last reading.
	@DatabaseField
	private double time;
	/**
	 * Each row carries a user id, so one table can hold entries of more than one user.
	 */
	@DatabaseField
	private int userid;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCirclename() {
		return circlename;
	}
	public void setCirclename(String circlename) {
		this.circlename = circlename;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}
	public int getLastCommentId() {
		return LastCommentId;
	}
	public void setLastCommentId(int lastCommentId) {
		LastCommentId = lastCommentId;
	}
	public int getNewLastCommentId() {
		return NewLastCommentId;
	}
	public void setNewLastCommentId(int newLastCommentId) {
		NewLastCommentId = newLastCommentId;
	}
	public double getTime() {
		return time;
	}
	public void setTime(double time) {
		this.time = time;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
}
