/*
 * Stores and fetches UserDetail records; lookup takes an int id, while removal takes a String id.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.UserDetail;

public interface UserRepository {
	void saveUserDetail(UserDetail userDetail);

	UserDetail getUserDetail(int id);

	void removeUserDetail(String userId);
}
