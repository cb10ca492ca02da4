/*
 * Keeps one UserProperty row per user, keyed by the user id as a string, in the table from
 * MyDatabase. initialize inserts the default row if it is missing. resetHibitFavorites reads that
 * row, clears its flag and writes it back, so initialize must have run for the current user first.
 */
package com.selvono.android.common.model.provider.dao;

import com.selvono.android.common.model.callback.UserPropertyRepository;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.UserProperty;

import java.sql.SQLException;

public class UserPropertyRepositoryImpl implements UserPropertyRepository {

	@Override
	public void initialize() {
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		UserProperty prop = new UserProperty();
		prop.setUserId(userId);
		prop.setHibitFavorites(false);
		try {
			// createIfNotExists leaves an existing row, and its flag, untouched.
			MyDatabase.getUserPropertyDao().createIfNotExists(prop);
		} catch (Exception e) {
		}
	}

	private UserProperty getProperty() {
		int userId = Integer.parseInt(AppContext.getInstance().getUserManager().getCurrentUser().getUserID());
		UserProperty prop = null;
		try {
			// The DAO's id type is String, so the int id is converted back.
			prop = MyDatabase.getUserPropertyDao().queryForId(
					String.valueOf(userId));
		} catch (SQLException e) {
		}
		return prop;
	}

	private void updateProperty(UserProperty property) {
		try {
			MyDatabase.getUserPropertyDao().update(property);
		} catch (Exception e) {
		}
	}

	@Override
	public void resetHibitFavorites() {
		UserProperty prop = getProperty();
		prop.setHibitFavorites(false);
		updateProperty(prop);
	}
}
