/*
 * One group member as kept in the member JSON of ChatGroupInfo. Gson uses the field names UserId,
 * NickName and Icon as the JSON keys, so renaming a field leaves that value unread in JSON stored
 * earlier.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class ChatGroupUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private int UserId;
	private String NickName;
	private String Icon;

	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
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
}
