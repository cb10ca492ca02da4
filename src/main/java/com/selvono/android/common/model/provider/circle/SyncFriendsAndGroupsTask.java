/*
 * Fills the local database on first sync. Friends are fetched only when the friend table is empty,
 * and groups only when the group table is empty; existing rows are not refreshed. Fetched friends
 * are flagged and tagged with the current user's id. Groups with no icon of either kind get a
 * combined member avatar built asynchronously by GroupAvatarBuildTask, which later updates the
 * stored group through GroupAvatarApplyTask. The group list is saved right away.
 */
package com.selvono.android.common.model.provider.circle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.api.ChatGroupProvider;
import com.selvono.android.common.model.provider.api.FriendProvider;
import com.selvono.android.common.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

//拉好友和群组的名称，头像,并更新db
class SyncFriendsAndGroupsTask implements Runnable
{
	/**
	 * owner.context is used to build both providers.
	 */
	final AccountManager owner;
	private final UserDetailWrapper userDetail;

	SyncFriendsAndGroupsTask(AccountManager accountManager,final UserDetailWrapper userDetail){
		this.owner = accountManager;
		this.userDetail = userDetail;
	}
	
	@Override
	public void run()
	{
		List<Friend> friends = AppContext.getInstance().getFriendDao().getFriends();
        if (friends == null || friends.size() ==0) {
            FriendProvider friendProvider = new FriendProvider(owner.context);
            FriendListWrapper friendList = friendProvider.getFriendList();
            if (friendList!=null&&friendList.getResponse()!=null) {
                for (Friend item : friendList.getResponse()) {
                    item.setIsFriends(true);
                    // Every fetched friend is tied to the signed-in user, whose id is parsed from
                    // userDetail's String userID.
                    item.setMyUserId(Integer.parseInt(userDetail.getResponse().getUserID()));
                }
                AppContext.getInstance().getFriendDao().saveFriends(friendList.getResponse());
            }
        }
        List<ChatGroupInfo> groups = AppContext.getInstance().getChatGroupDao().getChatGroups();
        if (groups == null ||groups.size() == 0){
            ChatGroupProvider groupProvider = new ChatGroupProvider(owner.context);
            ChatGroupListWrapper groupList = groupProvider.getChatGroupList();
            if(groupList!=null&&groupList.getResponse()!=null){
                //将群成员头像合并为一张图
                for(ChatGroupInfo group:groupList.getResponse()){
                    String groupIcon = group.getGroupIcon();
                    String groupIcon_join = group.getGroupIcon_Join();
                    // Only groups with neither a group icon nor a joined icon get a combined
                    // avatar, so groups that already have one keep it.
                    if(StringUtils3.isEmpty(groupIcon)&&StringUtils3.isEmpty(groupIcon_join)){
                        List<String> userAvatars = new ArrayList<String>();
                        List<ChatGroupUser> members = group.getGroupMembers();
                        if(members!=null&&members.size()>0){
                            for(ChatGroupUser member:members){
                                // Members whose small image URL is empty are skipped, and a group
                                // left with no URLs gets no avatar task.
                                String url = UIHelper.getSmallImageUrl(member.getIcon(), true);
                                if(!StringUtils3.isEmpty(url)){
                                    userAvatars.add(url);
                                }
                            }
                            if(userAvatars.size()>0){
                                // This runs asynchronously, so saveGroups below may store the
                                // group before its combined icon exists. updateChatGroup adds the icon
                                // later.
                                GroupAvatarBuildTask buildTask = new GroupAvatarBuildTask(this,userAvatars,group,userDetail);
                                buildTask.execute();
                            }
                        }

                    }
                }
                // The whole fetched list is saved, including groups whose avatar task is still
                // pending.
                AppContext.getInstance().getChatGroupDao().saveGroups(groupList.getResponse());
            }
        }
	}
	
}
