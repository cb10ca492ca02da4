/*
 * Turns a successful user-detail lookup into a stored friend. It copies the response's icon, sex,
 * numeric user id and nickname into a new Friend, saves it through the friend DAO, posts it on the
 * EventBus and then hands it to the wrapped callback; failure messages pass straight through.
 */
package com.selvono.android.common.model.provider.circle;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.entity.UserDetailWrapper;

import java.util.HashMap;
import java.util.Map;

//添加好友
class AddFriendCallback implements ResultCallback<UserDetailWrapper>
{
	private final ResultCallback callback;

	AddFriendCallback(AccountManager accountManager, ResultCallback resultCallback) {
		this.callback = resultCallback;
	}

	@Override
	public void onSuccess(UserDetailWrapper model)
	{
		// If the wrapper or its response is null, nothing is saved or posted and neither callback
		// method runs.
		if(model!=null&&model.getResponse()!=null){
            UserDetail userDetail = model.getResponse();
            Friend friend = new Friend();
            friend.setIcon(userDetail.getIcon());
            friend.setSex(userDetail.getSex());
            // userID arrives as a String, so a non-numeric value makes parseInt throw before
            // anything is saved.
            friend.setUserID(Integer.parseInt(userDetail.getUserID()));
            friend.setNickName(userDetail.getNickName());

            AppContext.getInstance().getFriendDao().saveFriend(friend);
            Map map = new HashMap();
            // Subscribers receive a plain Map and can tell this event apart by the key addFriend.
            map.put("addFriend", friend);
            EventBus.getDefault().post(map);
            callback.onSuccess(friend);
        }
	}

	@Override
	public void onFailure(String message)
	{
		callback.onFailure(message);
	}
	

}
