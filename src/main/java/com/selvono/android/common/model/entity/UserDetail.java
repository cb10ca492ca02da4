/*
 * ORMLite maps this profile to a table, and it can also be serialized with Java serialization.
 * Every field is a column, and MyUserId is the id column, so it must be unique per row. The String
 * UserID is a separate value and plays no part in the key. Apart from the two annotations, the
 * class is plain getters and setters with no checks.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The logged-in user's (or a friend's) profile; stored as a file and in the UserDetail table, keyed by MyUserId.
 */
@DatabaseTable(tableName = "UserDetail")
public class UserDetail implements Serializable {
	/**
	 * The serialVersionUID is fixed, so older serialized copies stay readable only while field
	 * changes remain compatible under Java serialization rules.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes this int the primary key. Changing it on a loaded object makes a later save
	 * address a different row.
	 */
	@DatabaseField(id = true)
	private int MyUserId;
	@DatabaseField
	private String UserID;
	@DatabaseField
	private String NickName;
	@DatabaseField
	private String Icon;
	@DatabaseField
	private String Phone;
	/**
	 * Sex is stored as text here, unlike the int in User.
	 */
	@DatabaseField
	private String Sex;
	@DatabaseField
	private String Signature;
	@DatabaseField
	private String DbImage;
	@DatabaseField
	private String RongCloudToken;
	@DatabaseField
	private int SelvonoUserId;
	// 1 once the user has bound an account.
	@DatabaseField
	private int EsfUserId;

	public int getMyUserId() {
		return MyUserId;
	}
	public void setMyUserId(int myUserId) {
		MyUserId = myUserId;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getSignature() {
		return Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public String getDbImage() {
		return DbImage;
	}
	public void setDbImage(String dbImage) {
		DbImage = dbImage;
	}
	public String getRongCloudToken() {
		return RongCloudToken;
	}
	public void setRongCloudToken(String rongCloudToken) {
		RongCloudToken = rongCloudToken;
	}
	public int getSelvonoUserId() {
		return SelvonoUserId;
	}
	public void setSelvonoUserId(int selvonoUserId) {
		SelvonoUserId = selvonoUserId;
	}
	public int getEsfUserId() {
		return EsfUserId;
	}
	public void setEsfUserId(int esfUserId) {
		EsfUserId = esfUserId;
	}
}
