/*
 * Declares one blocking call that returns the friend list in a wrapper.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.FriendListWrapper;

/**
 * The friend server calls.
 */
public interface FriendApi {

	FriendListWrapper getFriendList();
}
