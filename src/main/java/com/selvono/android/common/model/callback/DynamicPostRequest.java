/*
 * Declares the circle group requests: listing and searching my groups, creating one, members,
 * invitations, joining, answering join requests and quitting. Each takes the asking Activity and a
 * ResultCallback and returns nothing, except getPublicCircleId, which answers at once.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.entity.MyGroupWrapper;

/**
 * Circle group requests: my groups, members, invitations and joining; results arrive on the callbacks.
 */
public interface DynamicPostRequest {

	/**
	 * parentId is a boxed Integer and may be null, here and in the two search calls.
	 */
	void loadMyGroups(Activity activity, ResultCallback<MyGroupListWrapper> callback, double lastMsgTime, Integer parentId);

	/**
	 * isSecret and isShow are ints here, while CircleDataApi.updateGroup takes isSecret as a
	 * boolean.
	 */
	void createGroup(Activity activity, ResultCallback<MyGroupWrapper> callback, String groupName, int isSecret, int isShow, int parentId);

	void addGroupUsers(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, String userIds);

	void loadGroupUsers(Activity activity, ResultCallback<GroupUserListWrapper> callback, int groupId, int pageSize);

	/**
	 * This call takes a lastId; loadMoreGroupMembers takes none, so there the caller gives no
	 * position.
	 */
	void loadGroupMembers(Activity activity, ResultCallback<GroupUserListWrapper> callback, int circleId, int lastId, int status);

	void loadMoreGroupMembers(Activity activity, ResultCallback<GroupUserListWrapper> callback, int circleId, int status);

	void searchGroups(Activity activity, ResultCallback<MyGroupListWrapper> callback, String keyword, Integer parentId);

	void searchMoreGroups(Activity activity, ResultCallback<MyGroupListWrapper> callback, String keyword, Integer parentId);

	void getGroupInfo(Activity activity, ResultCallback<MyGroupWrapper> callback, int circleId);

	void joinGroup(Activity activity, ResultCallback<EntityWrapper> callback, int circleId);

	void getInviteContent(Activity activity, ResultCallback<CircleGroupInviteContentWrapper> callback, int circleId);

	void inviteByPhone(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, String phone);

	/**
	 * Two answers to a join, replyCircleJoin for the circle and replyUserJoin for one user; both
	 * carry an int status.
	 */
	void replyCircleJoin(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, int status);

	void replyUserJoin(Activity activity, ResultCallback<EntityWrapper> callback, int circleId, int userId, int status);

	void quitGroup(Activity activity, ResultCallback<EntityWrapper> callback, int circleId);

	/**
	 * Synchronous, unlike every other member here.
	 */
	int getPublicCircleId();
}

