/*
 * Declares device storage of friends: save one or a list, delete one, and read one or all.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.Friend;
import java.util.List;

/**
 * Friends stored on the device for the user who is logged in.
 */
public interface FriendRepository {

	void saveFriend(Friend f);

	/**
	 * Deletion takes the friend's int id, while saving takes a whole Friend.
	 */
	void deleteFriend(int f);

	Friend getFriend(int friendId);

	List<Friend> getFriends();

	void saveFriends(List<Friend> friends);
}

