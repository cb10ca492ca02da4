/*
 * Background task that loads friends, local repository first with a remote fallback as in
 * LoadFriendsTask. It rebuilds the manager's letter index and sorts the list through it. It then
 * puts headerCount empty placeholders in front and publishes the result as manager.friends.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.List;

class LoadSortedFriendsTask  extends RequestTask {
	final FriendListManager manager;
	
	LoadSortedFriendsTask(FriendListManager paramFriendListManager,Activity paramActivity,ResultCallback paramResultCallback) { 
		super(paramActivity,paramResultCallback);
		manager = paramFriendListManager;
	}
	
	public List<Friend> load(){
		List localList = AppContext.getInstance().getFriendDao().getFriends();	
		if((localList == null) || (localList.size() == 0)){
			FriendListWrapper localFriendListWrapper = manager.friendStore.getFriendList();
			manager.saveFriends(localFriendListWrapper.getResponse());
			metaWrapper = localFriendListWrapper;
			localList = localFriendListWrapper.getResponse();
		}
		// A fresh index must exist before sortFriends inserts every friend into it. Replacing any
		// earlier index keeps its positions in step with the new list.
		manager.letterIndex = new SectionIndex();
		localList = manager.sortFriends(localList);
		// 在列表头部补足占位项
		if((manager.headerCount != 0)){
			// Each placeholder goes to the front; with headerCount 2 the list becomes two empty
			// friends followed by the sorted friends, matching the offset used by
			// positionForLetter and isSectionStart.
			for(int i = 0;i < manager.headerCount;i++){
				Friend localFriend = new Friend();
				localList.add(0, localFriend);
			}
		}
		// Assigned only after sorting and padding are complete.
		manager.friends = localList;
		return localList;
	}

	@Override
	public Object request() {
		return load();
	}

}
