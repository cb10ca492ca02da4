/*
 * ORMLite entity holding one per-user flag, keyed by UserId, so there is at most one row per user.
 */
package com.selvono.android.common.model.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "UserProperty")
public class UserProperty {
	@DatabaseField(id = true)
	private int UserId;
	@DatabaseField
	private boolean HibitFavorites;

	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public boolean isHibitFavorites() {
		return HibitFavorites;
	}
	public void setHibitFavorites(boolean hibitFavorites) {
		HibitFavorites = hibitFavorites;
	}
}
