/*
 * Maps a chat group to a row of the ChatGroupInfo table through ORMLite and carries its member
 * list in two forms: JsonGroupMembers, the column that is stored, and GroupMembers, an in-memory
 * list that is not. getGroupMembers builds the list from the JSON once and then keeps returning
 * that same list. setGroupMembers and setJsonGroupMembers each change only their own form, so code
 * that edits members and wants them saved must also call setJsonGroupMembers.
 */
package com.selvono.android.common.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group, stored in the ChatGroupInfo table for the user UserId. The members are stored
 * as JSON in JsonGroupMembers (setJsonGroupMembers) and read back from it when the list is not
 * loaded.
 */
@DatabaseTable(tableName = "ChatGroupInfo")
public class ChatGroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * GroupId is the primary key and is not generated, so it must be set before the row is
	 * created; rows for two users with the same GroupId share that one key.
	 */
	@DatabaseField(id = true)
	private int GroupId;
	@DatabaseField
	private int UserId;
	@DatabaseField
	private String GroupName;
	// Name made of the members' names, shown while the group has no name.
	@DatabaseField
	private String TempGroupName;
	@DatabaseField
	private String GroupIcon;
	// Local path of the icon composed from the members' avatars.
	@DatabaseField
	private String GroupIcon_Join;
	@DatabaseField
	private String Description;
	@DatabaseField
	private int OwnerUId;
	@DatabaseField
	private int CurMember;
	@DatabaseField
	private int MaxMember;
	@DatabaseField
	private boolean IsJoin;
	@DatabaseField
	private String JsonGroupMembers;
	private List<ChatGroupUser> GroupMembers;

	public int getGroupId() {
		return GroupId;
	}
	public void setGroupId(int groupId) {
		GroupId = groupId;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getTempGroupName() {
		return TempGroupName;
	}
	public void setTempGroupName(String tempGroupName) {
		TempGroupName = tempGroupName;
	}
	public String getGroupIcon() {
		return GroupIcon;
	}
	public void setGroupIcon(String groupIcon) {
		GroupIcon = groupIcon;
	}
	public String getGroupIcon_Join() {
		return GroupIcon_Join;
	}
	public void setGroupIcon_Join(String groupIcon_Join) {
		GroupIcon_Join = groupIcon_Join;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getOwnerUId() {
		return OwnerUId;
	}
	public void setOwnerUId(int ownerUId) {
		OwnerUId = ownerUId;
	}
	public int getCurMember() {
		return CurMember;
	}
	public void setCurMember(int curMember) {
		CurMember = curMember;
	}
	public int getMaxMember() {
		return MaxMember;
	}
	public void setMaxMember(int maxMember) {
		MaxMember = maxMember;
	}
	public boolean isIsJoin() {
		return IsJoin;
	}
	public void setIsJoin(boolean isJoin) {
		IsJoin = isJoin;
	}

	/**
	 * The members; for a group read from the table, parsed from JsonGroupMembers on first use.
	 */
	public List<ChatGroupUser> getGroupMembers() {
		// Parsing happens only when no list is held yet; once a list is cached, a later
		// setJsonGroupMembers does not replace it. With no JSON either, the method returns null.
		if (GroupMembers == null && JsonGroupMembers != null) {
			// The TypeToken subclass keeps the generic element type, so Gson builds ChatGroupUser
			// objects rather than generic maps.
			GroupMembers = new Gson().fromJson(JsonGroupMembers,
					new TypeToken<List<ChatGroupUser>>() {
					}.getType());
		}
		return GroupMembers;
	}
	public void setGroupMembers(List<ChatGroupUser> groupMembers) {
		GroupMembers = groupMembers;
	}

	/**
	 * Keeps the members as JSON, the form in which they are stored.
	 */
	public void setJsonGroupMembers(List<ChatGroupUser> groupMembers) {
		// Null clears the stored JSON; an empty list is stored as "[]" and reads back as an empty
		// list.
		JsonGroupMembers = groupMembers == null ? null : new Gson().toJson(groupMembers);
	}
}
