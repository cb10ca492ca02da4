/*
 * Background task that returns the friends saved in the local repository. Only when that list is
 * null or empty does it fetch from the manager's remote friendStore, save the result and keep the
 * wrapper. It does not touch manager.friends or the letter index.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.List;

class LoadFriendsTask extends RequestTask {
	final FriendListManager manager;

	LoadFriendsTask(FriendListManager friendListManager,Activity activity,ResultCallback resultcallback){
		super(activity,resultcallback);
		manager = friendListManager;
	}
	
	public List<Friend> load(){
		List<Friend> list = AppContext.getInstance().getFriendDao().getFriends();
		if((list == null) || (list.size() == 0)){
			FriendListWrapper friendListWrapper = manager.friendStore.getFriendList();
			// Marks each fetched friend and tags it with the owner id before storing it.
			manager.saveFriends(friendListWrapper.getResponse());
			// metaWrapper is set only on the remote path; a local hit leaves it as it was.
			metaWrapper = friendListWrapper;
			list = friendListWrapper.getResponse();
		}
		return list;
	}

	@Override
	public Object request() {
		return load();
	}

}
