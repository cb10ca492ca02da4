/*
 * Accepts a friend request on a background task: load asks the provider's remote store to add the
 * user, then saves any returned friend locally and announces it on the event bus.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.FriendWrapper;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.HashMap;
import java.util.Map;

class AddFriendTask extends RequestTask {
	private final int userId;
	final FriendRelationProvider provider;
	
	AddFriendTask(FriendRelationProvider paramFriendProvider,Activity paramActivity,ResultCallback paramResultCallback,int paramInt){
		super(paramActivity,paramResultCallback);
		provider = paramFriendProvider;
		userId = paramInt;
	}
	
	public FriendWrapper load(){
		FriendWrapper localMemberWrapper = provider.friendStore.addFriend(userId);
		// A null wrapper, or one without a response, skips both the save and the event but is
		// still returned unchanged as the result.
		if((localMemberWrapper != null) && (localMemberWrapper.getResponse() != null)) {
			//添加朋友到好友列表
		    provider.friendDao.saveFriend(localMemberWrapper.getResponse());
		    //	需要把数据变化情况即时通知界面好友列表做更新
		    Map<String,Object> s = new HashMap<String,Object>();
		    s.put("addFriend", localMemberWrapper.getResponse());
		    // Subscribers receive a plain Map and must look up the "addFriend" key to get the new
		    // friend.
		    EventBus.getDefault().post(s);
		}
		return localMemberWrapper;
	}

	@Override
	public Object request() {
		return load();
	}

}
