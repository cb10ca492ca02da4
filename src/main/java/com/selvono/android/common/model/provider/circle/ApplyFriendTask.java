/*
 * Sends a friend application for one user id, with a message, through the provider's friendStore.
 * The callback receives no answer object.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.RequestTask;

class ApplyFriendTask extends RequestTask
{

  private final String message;
  private final int userId;
  final FriendRelationProvider provider;

  /**
   * The arguments come in the order owner, activity, callback, target user id, then message text.
   */
  ApplyFriendTask(FriendRelationProvider paramMyFriends, Activity paramActivity, ResultCallback paramResultCallback, int paramInt, String paramString)
  {
    super(paramActivity, paramResultCallback);
    this.provider = paramMyFriends;
    this.userId = paramInt;
    this.message = paramString;
  }

  public Void load()
  {
    // Whatever applyFriend returns is dropped, so load always yields null.
    this.provider.friendStore.applyFriend(this.userId, this.message);
    return null;
  }

  @Override
  public Object request()
  {
    // Because applyFriend's return value is not checked, a failure can surface only as an
    // exception thrown from it.
    return load();
  }
}
