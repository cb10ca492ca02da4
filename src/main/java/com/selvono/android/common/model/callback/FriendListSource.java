/*
 * Declares one blocking call that returns a friend list in a wrapper, with the same signature as
 * FriendApi.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.FriendListWrapper;

/**
 * Where a friend list is fetched from.
 */
public interface FriendListSource {

	FriendListWrapper getFriendList();
}
