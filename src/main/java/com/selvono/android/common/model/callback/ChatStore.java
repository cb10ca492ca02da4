/*
 * Declares two asynchronous friend-request calls: applying sends a message and yields no result
 * (Void), while accepting yields the new friend.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;

import com.selvono.android.common.model.entity.FriendWrapper;

/**
 * Friend requests: sending one and accepting one.
 */
public interface ChatStore {

	void applyFriend(Activity activity, ResultCallback<Void> callback, int userId, String message);

	void acceptFriendRequest(Activity activity, ResultCallback<FriendWrapper> callback, int userId);
}
