/*
 * Implements the chat store's friend operations by starting one background task per call. Both
 * tasks receive this provider and use its package-visible friendStore and friendDao, so the remote
 * client and the local repository are shared through it.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ChatStore;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.FriendWrapper;
import com.selvono.android.common.model.provider.api.FriendProvider;
import com.selvono.android.common.model.provider.dao.FriendRepositoryImpl;

public class FriendRelationProvider implements ChatStore {
	private Context context;
	FriendProvider friendStore;
	FriendRepositoryImpl friendDao;
	
	public FriendRelationProvider(Context paramContext){
		context = paramContext;
		friendStore = new FriendProvider(paramContext);
		friendDao = new FriendRepositoryImpl();
	}
	
	/**
	 *申请好友
	 */
	@Override
	public void applyFriend(Activity paramActivity,ResultCallback<Void> paramResultCallback,int paramInt,String paramString){
		// Returns as soon as the task is started; the outcome reaches the caller only through the
		// callback.
		new ApplyFriendTask(this, paramActivity, paramResultCallback, paramInt, paramString).executeAsync();
	}
	/**
	 *添加好友
	 */
	@Override
	public void acceptFriendRequest(Activity paramActivity,ResultCallback<FriendWrapper> paramResultCallback,int paramInt){
		// AddFriendTask also saves the accepted friend locally and posts an event.
		new AddFriendTask(this, paramActivity, paramResultCallback, paramInt).executeAsync();
	}

}
