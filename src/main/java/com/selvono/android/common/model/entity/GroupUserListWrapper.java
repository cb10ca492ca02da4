/*
 * Holds a list of group members as its payload and can turn them into Friend objects.
 */
package com.selvono.android.common.model.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupUserListWrapper extends EntityWrapper{
	
	private List<GroupUserEntity> response;
	
	private List<Friend> frinedList;  //添加成员的列表
	
	
	public List<GroupUserEntity> getResponse() {
		return response;
	}

	public void setResponse(List<GroupUserEntity> response) {
		this.response = response;
	}
	
	/**
	 * Builds the list once and reuses it. For example, three members give three Friends on the
	 * first call, and later calls return that same list, even after setResponse. A null or empty
	 * response gives an empty list.
	 */
	public List<Friend> CastToFriendList(){
		if(frinedList == null){
			frinedList = new ArrayList<Friend>();
		}
		if(frinedList.size() == 0 && response != null && response.size() > 0){
			Friend f = null;
			for(GroupUserEntity g : response){
				f = new Friend();
				// Only id, nickname and icon are copied; every other Friend field keeps its
				// default.
				f.setUserID(g.getUserId());
				f.setNickName(g.getNickName());
				f.setIcon(g.getIcon());
				frinedList.add(f);
			}
		}
		return frinedList;
	}

}
