/*
 * Stores, removes and looks up UserDetail rows by user id in the table from MyDatabase, swallowing
 * all errors so failures appear as null or no change.
 */
package com.selvono.android.common.model.provider.dao;

import com.selvono.android.common.model.callback.UserRepository;
import com.selvono.android.common.model.entity.UserDetail;

public class UserRepositoryImpl implements UserRepository {

	@Override
	public void saveUserDetail(UserDetail u) {
		try {
			// Called only for its effect before the upsert; its return value is discarded.
			u.getDbImage();
			MyDatabase.getUserDao().createOrUpdate(u);
		} catch (Exception e) {
		}
	}

	@Override
	public void removeUserDetail(String userId) {
		try {
			// A non-numeric id throws inside the try and is ignored, so nothing is deleted.
			MyDatabase.getUserDao().deleteById(Integer.valueOf(userId));
		} catch (Exception e) {
		}
	}

	@Override
	public UserDetail getUserDetail(int userId) {
		UserDetail u = null;
		try {
			u = MyDatabase.getUserDao().queryForId(userId);
		} catch (Exception e) {
		}
		return u;
	}

}
